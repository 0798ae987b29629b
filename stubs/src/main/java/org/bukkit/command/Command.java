package org.bukkit.command;

/** Stands in for the Bukkit API's Command: a command as plugin.yml names it. */
public class Command {
    private final String name;

    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
