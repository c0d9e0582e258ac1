/*
 * Bukkit event handlers that tie pet entities to their owners. A pet is any entity with "isPet"
 * metadata, and its owner is matched by the UUID string in its first "petOwner" value. A pet is
 * spawned when its player joins and its entity is removed on quit. Pets take no damage, deal none
 * and pick no targets, and a right-click by the owner opens the settings GUI. Clicks in any view
 * whose title contains the menu text are cancelled and passed on to the manager with the raw slot.
 */
package me.manus.petplugin;

import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.metadata.MetadataValue;

public class PetListener implements Listener {
    private final PetPlugin plugin;

    public PetListener(PetPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        plugin.getPetManager().spawnPet(event.getPlayer());
    }

    @EventHandler
    public void onEntityDamage(EntityDamageEvent event) {
        if (isPet(event.getEntity())) {
            // Every damage cause is cancelled, including fall, fire and attacks.
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        // Only the damager is checked here; damage taken by a pet is already cancelled in
        // onEntityDamage.
        if (isPet(event.getDamager())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onEntityTarget(EntityTargetEvent event) {
        if (isPet(event.getEntity())) {
            event.setCancelled(true);
            return;
        }
        // A mob that targets a player whose pet is visible is stopped; a hidden pet gives its
        // owner no such cover.
        if (event.getTarget() instanceof Player) {
            Player p = (Player) event.getTarget();
            if (plugin.getPetManager().hasPet(p.getUniqueId())) {
                PetManager.PetData data = plugin.getPetManager().getPetData(p.getUniqueId());
                if(data != null && data.visible) event.setCancelled(true); 
            }
        }
    }

    @EventHandler
    public void onPlayerInteractEntity(PlayerInteractEntityEvent event) {
        if (isPet(event.getRightClicked())) {
            // The interaction is cancelled for every player, so others cannot use the pet either,
            // but only the owner gets the GUI.
            event.setCancelled(true);
            if (isOwner(event.getPlayer(), event.getRightClicked())) {
                plugin.getPetManager().openGui(event.getPlayer());
            }
        }
    }
    
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        plugin.getPetManager().removePetEntity(event.getPlayer());
    }
    
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // The check uses contains, not equals, so any title that holds this text, including one
        // with colour codes, counts as the menu.
        if (event.getView().getTitle().contains("펫 설정 메뉴")) {
            event.setCancelled(true);
            if (event.getWhoClicked() instanceof Player) {
                // Raw slots count from 0 in the top inventory and continue into the player's own
                // inventory, so clicks there are forwarded as well.
                plugin.getPetManager().handleGuiClick((Player) event.getWhoClicked(), event.getRawSlot());
            }
        }
    }

    private boolean isPet(Entity entity) {
        return entity != null && entity.hasMetadata("isPet");
    }
    
    private boolean isOwner(Player p, Entity entity) {
        if (!isPet(entity)) return false;
        List<MetadataValue> meta = entity.getMetadata("petOwner");
        // Only the first value is compared; an empty list means no owner, so nobody can open the
        // GUI from that entity.
        return !meta.isEmpty() && meta.get(0).asString().equals(p.getUniqueId().toString());
    }
}
