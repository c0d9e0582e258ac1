// Stand-in for the Bukkit 1.21.1 API.
package org.bukkit.inventory.meta;

public interface ItemMeta {
    void setDisplayName(String name);
    String getDisplayName();
}
