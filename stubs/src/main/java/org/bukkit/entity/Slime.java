// Stand-in for the Bukkit 1.21.1 API.
package org.bukkit.entity;

public interface Slime extends LivingEntity {
    void setSize(int size);
}
