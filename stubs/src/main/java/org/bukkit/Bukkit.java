// Stand-in for the Bukkit 1.21.1 API.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

import standin.Server;
import standin.StandInInventory;

public final class Bukkit {
    private Bukkit() {}

    public static PluginManager getPluginManager() { return Server.current; }
    public static ServicesManager getServicesManager() { return Server.current; }
    public static Player getPlayer(String name) { return Server.current.online.get(name.toLowerCase()); }
    public static Collection<? extends Player> getOnlinePlayers() { return new ArrayList<>(Server.current.online.values()); }

    /**
     * This stub drops the owner argument, whereas Bukkit keeps it as the inventory's holder.
     */
    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new StandInInventory(size, title);
    }
}
