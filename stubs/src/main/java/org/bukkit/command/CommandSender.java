package org.bukkit.command;

/** Stands in for the Bukkit API's CommandSender. */
public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String permission);
}
