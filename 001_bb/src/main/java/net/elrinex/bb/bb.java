/*
 * Broadcasts configured messages on a repeating timer and handles the bb command to reload, force
 * or list them. The plugin keeps the message index, which PrintMessage reads through getMid and
 * advances through nextMid, and the scheduler task id. Reload and force cancel the running task
 * before startTask schedules a new one, so the timers do not pile up.
 */
package net.elrinex.bb;

import java.io.File;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class bb extends JavaPlugin{
    /**
     * Stays -1 until the first task is scheduled; cancelTask needs this id.
     */
    private int taskId = -1;
    private int messageId = 0;
    
    public int getMid(){
        return messageId;
    }
    
    /**
     * Sequential example with three messages: index 1 becomes 2, and index 2 wraps to 0.
     */
    public void nextMid(){
        // If randomizing is enabled, pick a random message from the messages
        if (getConfig().getBoolean("randomize")) {
            // Math.random() is below 1, so the index stays within 0 to size minus 1.
            this.messageId = (int) (Math.random() * (this.getConfig().getStringList("messages").size()));
        } else {
            // Otherwise increment the messageId if the message ID + 1 is within reach, otherwise reset it
            if (this.getConfig().getStringList("messages").size() - 1 > this.messageId) {
                messageId += 1;
            } else {
                messageId = 0;
            }
        }
}
    
    /**
     * Reads delay afresh, so after reloadConfig the new value applies; the first wait and the
     * period are equal.
     */
    private void startTask() {
        // Create config.yml if it does not exist
        if (!new File("plugins/betterbroadcast/config.yml").exists()) {
            saveDefaultConfig();
        }
        // "delay" is in minutes; the scheduler counts ticks (20 per second)
        taskId = getServer().getScheduler().scheduleSyncRepeatingTask(this, new PrintMessage(this), getConfig().getLong("delay", 1L) * 20 * 60, getConfig().getLong("delay", 1L) * 20 * 60);
    }
    
    @Override
    public void onEnable() {
        startTask();
}

    @Override
    public void onDisable() {
}

@Override
public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {
if (cmd.getName().equalsIgnoreCase("bb") || cmd.getName().equalsIgnoreCase("b") || cmd.getName().equalsIgnoreCase("bcast")){
if (args.length >= 1 && args[0].equalsIgnoreCase("reload")) {
        if (sender.hasPermission("bb.reload")) {
            sender.sendMessage(ChatColor.GREEN + "Config reloaded.");
            getServer().getScheduler().cancelTask(taskId);
            reloadConfig();
            startTask();
        }
} else if (args.length >= 1 && args[0].equalsIgnoreCase("force")){
    if (sender.hasPermission("bb.force")) {
        if (args.length >= 2) {
            int requested;
            try {
                requested = Integer.parseInt(args[1]);
            } catch (NumberFormatException e) {
                requested = 0;
            }
            // Accepts 1 to the list size; a non-number was parsed as 0 and fails here.
            if (requested <= getConfig().getStringList("messages").size() && requested > 0) {
                getServer().getScheduler().cancelTask(taskId);
                // Converts the 1-based number shown by list to the 0-based index, so force 3 sets
                // index 2.
                messageId = requested - 1;
                // Broadcasts at once, which also advances the index; restarting the task makes the
                // next automatic broadcast wait a full delay.
                new PrintMessage(this).run();
                startTask();
            } else {
                sender.sendMessage(ChatColor.RED + "Error: there is no such message!");
            }
        } else {
            getServer().getScheduler().cancelTask(taskId);
            new PrintMessage(this).run();
            startTask();
        }
    }
} else if (args.length >= 1 && args[0].equalsIgnoreCase("list")) {
    if (sender.hasPermission("bb.list")) {
        List<String> msgs = getConfig().getStringList("messages");
        for (short i = 0; i < msgs.size(); i++){
            sender.sendMessage((i + 1) + ") " + msgs.get(i));
        }
        return true;
    }
} else {
        sender.sendMessage("/bb force - Force the next message to be broadcasted");
        sender.sendMessage("/bb force <messageID> - Force the message with messageID to be broadcasted");
        sender.sendMessage("/bb list - List all the messages in the broadcast config and their messageID's");
        sender.sendMessage("/bb reload - Reloads the BB config and restarts the timer");
}
return true;
}
// The command name did not match, so Bukkit treats the command as unhandled.
return false;
}
}
