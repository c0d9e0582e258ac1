// Stand-in for the Bukkit 1.21.1 API.
package org.bukkit.util;

import java.util.Locale;

public class Vector {
    private double x, y, z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector subtract(Vector v) {
        x -= v.x;
        y -= v.y;
        z -= v.z;
        return this;
    }

    public Vector normalize() {
        return multiply(1 / Math.sqrt(x * x + y * y + z * z));
    }

    public Vector multiply(double m) {
        x *= m;
        y *= m;
        z *= m;
        return this;
    }

    public double getX() { return x; }
    public double getZ() { return z; }

    /**
     * This prints two decimals, while Bukkit prints the coordinates unrounded.
     */
    @Override
    public String toString() { return String.format(Locale.ROOT, "%.2f,%.2f,%.2f", x, y, z); }
}
