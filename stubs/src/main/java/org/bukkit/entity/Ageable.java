// Stand-in for the Bukkit 1.21.1 API.
package org.bukkit.entity;

public interface Ageable extends LivingEntity {
    void setAdult();
    void setBaby();
}
