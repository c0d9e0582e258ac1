// Stand-in for the Bukkit 1.21.1 API.
package org.bukkit.entity;

public enum EntityType {
    WOLF, CAT, PARROT, SLIME, CREEPER, LLAMA, CAMEL, FOX, BEE, PANDA, TURTLE, RABBIT, CHICKEN, COW, PIG, SHEEP, GOAT,
    HORSE, DONKEY, MULE
}
