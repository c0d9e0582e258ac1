// Stand-in for the Bukkit 1.21.1 API.
package org.bukkit.attribute;

public interface AttributeInstance {
    void setBaseValue(double value);
}
