// Stand-in for a chest inventory, which is also the view of it that a player has open.
package standin;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * One object serves as both inventory and view, while Bukkit keeps these apart.
 */
public class StandInInventory implements Inventory, InventoryView {
    final String title;
    final ItemStack[] items;

    public StandInInventory(int size, String title) {
        this.title = title;
        items = new ItemStack[size];
    }

    @Override public void setItem(int index, ItemStack item) { items[index] = item; }
    @Override public String getTitle() { return title; }
}
