// Stand-in for the Bukkit 1.21.1 API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private String displayName;

    public ItemStack(Material type) { this.type = type; }

    public Material getType() { return type; }

    /**
     * This never returns null, while Bukkit returns null for air.
     */
    public ItemMeta getItemMeta() {
        return new ItemMeta() {
            private String name = displayName;

            @Override
            public void setDisplayName(String name) { this.name = name; }

            @Override
            public String getDisplayName() { return name; }
        };
    }

    public boolean setItemMeta(ItemMeta meta) {
        displayName = meta.getDisplayName();
        return true;
    }
}
