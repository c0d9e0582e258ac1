// Stand-in for the game's living entities: keeps what the plug-in sets on them; no movement, AI or damage.
package standin;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Tameable;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class StandInEntity implements LivingEntity {
    final int id;
    private final EntityType type;
    private final UUID uuid;
    private final Map<String, MetadataValue> metadata = new HashMap<>();
    private final Set<PotionEffectType> effects = new LinkedHashSet<>();
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private String customName;
    private boolean valid = true, invisible, baby, tamed;
    private boolean customNameVisible, persistent = true, invulnerable, silent, collidable = true;
    private int size;
    private double scale = 1;

    StandInEntity(EntityType type, UUID uuid, Location location) {
        this.type = type;
        this.uuid = uuid;
        this.location = location.clone();
        id = Server.current.entities.size() + 1;
        Server.current.entities.add(this);
    }

    @Override public UUID getUniqueId() { return uuid; }
    @Override public Location getLocation() { return location.clone(); }
    @Override public World getWorld() { return location.getWorld(); }
    @Override public boolean teleport(Location to) { location = to.clone(); return true; }
    @Override public void setVelocity(Vector velocity) { this.velocity = velocity; }
    @Override public boolean isValid() { return valid; }
    /**
     * Removal only clears the valid flag; the entity stays in the server's list, so its id is
     * never reused.
     */
    @Override public void remove() { valid = false; }
    @Override public void setCustomName(String name) { customName = name; }
    @Override public void setCustomNameVisible(boolean flag) { customNameVisible = flag; }
    @Override public void setPersistent(boolean flag) { persistent = flag; }
    @Override public void setInvulnerable(boolean flag) { invulnerable = flag; }
    @Override public void setSilent(boolean flag) { silent = flag; }
    @Override public void setMetadata(String key, MetadataValue value) { metadata.put(key, value); }
    @Override public boolean hasMetadata(String key) { return metadata.containsKey(key); }
    @Override public List<MetadataValue> getMetadata(String key) { return metadata.containsKey(key) ? List.of(metadata.get(key)) : List.of(); }
    @Override public void setCollidable(boolean flag) { collidable = flag; }
    @Override public void setInvisible(boolean flag) { invisible = flag; }
    /**
     * Every attribute gives an instance whose one method stores its value as scale, whereas Bukkit
     * keeps each attribute apart and gives null for an attribute the entity lacks.
     */
    @Override public AttributeInstance getAttribute(Attribute attribute) { return value -> scale = value; }
    @Override public void removePotionEffect(PotionEffectType type) { effects.remove(type); }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        // Only the effect's type is kept, so duration and amplifier are dropped and effects never
        // wear off.
        effects.add(effect.getType());
        return true;
    }

    public void setAdult() { baby = false; }
    public void setBaby() { baby = true; }
    public void setTamed(boolean tame) { tamed = tame; }
    public void setSize(int size) { this.size = size; }

    String describe() {
        return String.format(Locale.ROOT, "#%d %s name=%s world=%s at=%.2f,%.2f,%.2f yaw=%.1f velocity=%s invisible=%b baby=%b tamed=%b size=%d scale=%.1f effects=%s",
                id, this instanceof Player ? "PLAYER" : type, customName, ((StandInWorld) getWorld()).name, location.getX(), location.getY(), location.getZ(),
                location.getYaw(), velocity, invisible, baby, tamed, size, scale, effects);
    }

    static class Animal extends StandInEntity implements Ageable {
        Animal(EntityType type, Location location) { super(type, UUID.randomUUID(), location); }
    }

    static class TameableAnimal extends Animal implements Tameable {
        TameableAnimal(EntityType type, Location location) { super(type, location); }
    }

    static class SlimeEntity extends StandInEntity implements Slime {
        SlimeEntity(Location location) { super(EntityType.SLIME, UUID.randomUUID(), location); }
    }
}
