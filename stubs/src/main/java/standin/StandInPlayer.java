// Stand-in for an online player: prints what the player is sent and the inventories it opens.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class StandInPlayer extends StandInEntity implements Player {
    private final String name;
    private final Set<String> permissions;
    StandInInventory openInventory;

    StandInPlayer(String name, Set<String> permissions, Location location) {
        super(null, uuidOf(name), location);
        this.name = name;
        this.permissions = permissions;
    }

    static UUID uuidOf(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override public void sendMessage(String message) { Server.current.out.println("[" + name + "] " + message); }
    /**
     * A permission counts only if it was passed to join; op status and permission defaults, which
     * Bukkit also weighs, play no part.
     */
    @Override public boolean hasPermission(String permission) { return permissions.contains(permission); }
    @Override public String getName() { return name; }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        openInventory = (StandInInventory) inventory;
        Server.current.out.println("[" + name + "] opens \"" + openInventory.title + "\", " + openInventory.items.length + " slots:");
        for (int slot = 0; slot < openInventory.items.length; slot++) {
            ItemStack item = openInventory.items[slot];
            if (item != null) Server.current.out.println("  " + slot + " " + item.getType() + " " + item.getItemMeta().getDisplayName());
        }
        return openInventory;
    }

    @Override
    public void closeInventory() {
        if (openInventory == null) return;
        openInventory = null;
        Server.current.out.println("[" + name + "] closes the inventory");
    }
}
