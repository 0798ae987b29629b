/*
 * Plugin entry point that schedules a repeating PrintMessage broadcast and handles the reload and
 * force commands. The message index lives here so it survives the fresh PrintMessage built by each
 * startTask.
 */
package net.elrinex.bb;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class bb extends JavaPlugin {

	/**
	 * Stays -1 until the first task is scheduled.
	 */
	private int taskId = -1;
	/**
	 * Next message position, read and advanced by PrintMessage.
	 */
	private int mid = 0;

	public int getMid() {
		return mid;
	}

	public void setMid(int i) {
		this.mid = i;
	}

	private void startTask() {
		if (!(new File("plugins/betterbroadcast/config.yml")).exists()) {
			saveDefaultConfig();
		}
		// delay is given in minutes; 1200 ticks make one minute
		taskId = getServer()
				.getScheduler()
				.scheduleSyncRepeatingTask(this, new PrintMessage(this),
						1200 * getConfig().getLong("delay", 1L),
						1200 * getConfig().getLong("delay", 1L));
	}

	public void onEnable() {
		startTask();
	}

	public void onDisable() {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String cmdlabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("bb")
				|| cmd.getName().equalsIgnoreCase("b")
				|| cmd.getName().equalsIgnoreCase("bcast")) {
			if (args.length >= 1 && args[0].equalsIgnoreCase("reload")) {
				if (sender.hasPermission("bb.reload")) {
					sender.sendMessage(ChatColor.GREEN + "Config reloaded.");
					// Cancel the running task first, or startTask would add a second repeating broadcast.
					getServer().getScheduler().cancelTask(taskId);
					reloadConfig();
					startTask();
				}
			} else if (args.length >= 1 && args[0].equalsIgnoreCase("force")) {
				if (sender.hasPermission("bb.force")) {
					// Restarting after the forced message lets the next automatic one come a full
					// delay later, for example 6000 ticks with delay 5.
					getServer().getScheduler().cancelTask(taskId);
					// Runs at once on the command's thread and advances the shared index.
					new PrintMessage(this).run();
					startTask();
				}
			} else {
				// Any other argument, or none, shows this help.
				sender.sendMessage("/bb reload - Reloads the config");
			}
			// Handled even when the sender lacks permission, which sends no reply.
			return true;
		}
		return false;
	}

}
