// Stand-in for the Bukkit 1.21.1 API.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

import standin.Server;

public abstract class JavaPlugin implements Plugin {
    public void onEnable() {}
    public void onDisable() {}

    /**
     * This is a plain named Logger, not Bukkit's PluginLogger, which adds a name prefix.
     */
    public Logger getLogger() { return Logger.getLogger(Server.current.pluginName); }
    public File getDataFolder() { return new File(Server.current.folder, "plugins/" + Server.current.pluginName); }
    public PluginCommand getCommand(String name) { return Server.current.commands.get(name); }
}
