// Stand-in for the Bukkit 1.21.1 API.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.util.Vector;

public interface Entity {
    UUID getUniqueId();
    Location getLocation();
    World getWorld();
    boolean teleport(Location location);
    void setVelocity(Vector velocity);
    boolean isValid();
    void remove();
    void setCustomName(String name);
    void setCustomNameVisible(boolean flag);
    void setPersistent(boolean persistent);
    void setInvulnerable(boolean flag);
    void setSilent(boolean flag);
    void setMetadata(String metadataKey, MetadataValue newMetadataValue);
    boolean hasMetadata(String metadataKey);
    List<MetadataValue> getMetadata(String metadataKey);
}
