/*
 * Broadcasts one configured message per run and then advances the plugin's message index.
 */
package net.elrinex.bb;

import java.util.List;

public class PrintMessage implements Runnable {
    private bb plugin;
    List<String> msgs;
    
    public PrintMessage (bb plugin){
        this.plugin = plugin;
        // Read once here; startTask builds a fresh instance after each reload.
        msgs = plugin.getConfig().getStringList("messages");
    }
@Override
    public void run(){
        if (msgs.isEmpty()) {
            return;
        }
        plugin.getServer().broadcastMessage(msgs.get(plugin.getMid() % msgs.size()).replace('$', '§'));
        plugin.nextMid();
    }
}
