package org.bukkit.scheduler;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/** Stands in for the Bukkit API's scheduler: counts the ticks that the server advances one at a time. */
public class BukkitScheduler {
    private record Task(Runnable runnable, long first, long period) {
    }

    private final Map<Integer, Task> tasks = new HashMap<>();
    private long now;
    private int lastId;

    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.put(++lastId, new Task(task, now + delay, period));
        return lastId;
    }

    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    public void tick() {
        now++;
        for (Task task : tasks.values()) {
            if (now >= task.first && (now - task.first) % task.period == 0) {
                task.runnable.run();
            }
        }
    }
}
