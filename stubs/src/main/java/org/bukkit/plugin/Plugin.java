// Stand-in for the Bukkit 1.21.1 API.
package org.bukkit.plugin;

public interface Plugin {
}
