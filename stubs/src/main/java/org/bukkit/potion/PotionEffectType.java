// Stand-in for the Bukkit 1.21.1 API.
package org.bukkit.potion;

public abstract class PotionEffectType {
    /**
     * STRENGTH is the only type in this stub.
     */
    public static final PotionEffectType STRENGTH = new PotionEffectType("STRENGTH") {};

    private final String name;

    private PotionEffectType(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
