package org.bukkit;

/** Stands in for the Bukkit API's ChatColor: the colour code character, then the colour's code. */
public enum ChatColor {
    GREEN, RED;

    @Override
    public String toString() {
        return this == GREEN ? "\u00A7a" : "\u00A7c";
    }
}
