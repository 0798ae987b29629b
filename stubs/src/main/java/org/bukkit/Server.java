/*
 * Unlike Bukkit, whose broadcastMessage returns the number of players reached, broadcastMessage
 * here returns nothing and only prints to the given stream.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Stands in for the Bukkit API's Server and for the Minecraft server that loads, ticks and commands one plugin.
 * It is also the console, which holds every permission.
 */
public class Server implements CommandSender {
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PrintStream out;
    private JavaPlugin plugin;
    private Map<String, Map<String, List<String>>> commands;

    public Server(PrintStream out) {
        this.out = out;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public void broadcastMessage(String message) {
        sendMessage(message);
    }

    public void sendMessage(String message) {
        out.println(message);
    }

    public boolean hasPermission(String permission) {
        return true;
    }

    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        commands = (Map<String, Map<String, List<String>>>) description.get("commands");
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, (String) description.get("name"));
        plugin.onEnable();
    }

    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        commands.forEach((name, about) -> {
            if (name.equalsIgnoreCase(words[0]) || about.get("aliases").contains(words[0].toLowerCase())) {
                // The boolean from onCommand is dropped, so unlike Bukkit, no usage text from
                // plugin.yml is sent when it is false.
                plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
            }
        });
    }

    // args[0]: the plugin jar
    public static void main(String[] args) throws Exception {
        Server server = new Server(System.out);
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        while (true) {
            while (in.ready()) {
                server.dispatch(server, in.readLine());
            }
            server.scheduler.tick();
            Thread.sleep(50);
        }
    }
}
