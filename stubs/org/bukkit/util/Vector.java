// Stand-in for the Bukkit/Spigot 1.16.5 server API, made to build and try QUtils here: only what the plug-in calls.
package org.bukkit.util;

public class Vector {
    private double x, y, z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vector subtract(Vector v) {
        x -= v.x;
        y -= v.y;
        z -= v.z;
        return this;
    }

    public Vector normalize() {
        double length = Math.sqrt(dot(this));
        x /= length;
        y /= length;
        z /= length;
        return this;
    }

    public double dot(Vector v) {
        return x * v.x + y * v.y + z * v.z;
    }

    @Override
    public String toString() {
        return x + "," + y + "," + z;
    }
}
