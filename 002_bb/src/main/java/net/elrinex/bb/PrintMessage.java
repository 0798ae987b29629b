/*
 * Broadcasts configured chat messages in rotation, one per run, keeping the position in the
 * plugin's shared index so each new instance continues where the last one stopped. The message
 * list is read once, at construction.
 */
package net.elrinex.bb;

import java.util.List;

public class PrintMessage implements Runnable {

	private bb plugin;
	int mid = 0;
	List<String> msgs;
	
	public PrintMessage(bb plugin) {
		this.plugin = plugin;
		this.msgs = plugin.getConfig().getStringList("messages");
	}

	@Override
	public void run() {
		if (this.msgs.isEmpty()) {
			return;
		}
		this.mid = this.plugin.getMid();
		// '$' in the config stands for the colour code character
		if(this.msgs.size() > this.mid) {
			this.plugin.getServer().broadcastMessage(this.msgs.get(this.mid).replace('$', '§'));
			this.plugin.setMid(this.mid + 1);			
		} else {
			// The index can be at or past the end, for example after a reload shrinks the list
			// from five to three while it holds 4, so it wraps to the first message and stores 1.
			this.mid = 0;
			this.plugin.getServer().broadcastMessage(this.msgs.get(this.mid).replace('$', '§'));
			this.plugin.setMid(this.mid + 1);
		}
	}

}
