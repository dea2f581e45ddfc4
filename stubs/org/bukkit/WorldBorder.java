// Stand-in for the Bukkit/Spigot 1.16.5 server API, made to build and try QUtils here: only what the plug-in calls.
package org.bukkit;

public class WorldBorder {
    private double size = 6.0E7;

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }
}
