// Stand-in for a game world: spawns the entity kinds the plug-in asks for and prints the particles drawn in it.
package standin;

import java.util.Locale;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class StandInWorld implements World {
    final String name;

    StandInWorld(String name) { this.name = name; }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        return switch (type) {
            case SLIME -> new StandInEntity.SlimeEntity(location);
            case CREEPER -> new StandInEntity(type, UUID.randomUUID(), location);
            case WOLF, CAT, PARROT, LLAMA, CAMEL, HORSE, DONKEY, MULE -> new StandInEntity.TameableAnimal(type, location);
            // Any other type becomes an ageable animal here, even kinds that in Bukkit are not
            // Ageable.
            default -> new StandInEntity.Animal(type, location);
        };
    }

    @Override
    public void spawnParticle(Particle particle, Location at, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        Server.current.out.printf(Locale.ROOT, "particle %s x%d in %s at %.2f,%.2f,%.2f%n", particle, count, name, at.getX(), at.getY(), at.getZ());
    }
}
