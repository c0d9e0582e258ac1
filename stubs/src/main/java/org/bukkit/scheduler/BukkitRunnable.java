// Stand-in for the Bukkit 1.21.1 API.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

import standin.Server;

public abstract class BukkitRunnable implements Runnable {
    /**
     * Unlike Bukkit, there is no check for a task that is already scheduled.
     */
    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        return Server.current.schedule(this, delay, period);
    }
}
