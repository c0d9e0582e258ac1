// Stand-in for the Bukkit 1.21.1 API.
package org.bukkit;

public enum Particle {
    FLAME, SPLASH, HEART, FIREWORK, PORTAL, HAPPY_VILLAGER, SNOWFLAKE, NOTE, SMOKE, ENCHANTED_HIT, CHERRY_LEAVES
}
