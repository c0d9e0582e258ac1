// Stand-in for the Bukkit 1.21.1 API.
package org.bukkit.inventory;

public interface InventoryView {
    String getTitle();
}
