// Stand-in for the Bukkit/Spigot 1.16.5 server API, made to build and try QUtils here: only what the plug-in calls.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location {
    private final World world;
    private double x, y, z;
    private final float yaw, pitch;

    public Location(World world, double x, double y, double z) {
        this(world, x, y, z, 0, 0);
    }

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public World getWorld() {
        return world;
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

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    public Block getBlock() {
        return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ());
    }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public Vector toVector() {
        return new Vector(x, y, z);
    }

    /** The gaze from yaw and pitch: yaw 0 looks along +z, yaw 90 along -x, pitch 90 straight down. */
    public Vector getDirection() {
        double yawRadians = Math.toRadians(yaw);
        double pitchRadians = Math.toRadians(pitch);
        double horizontal = Math.cos(pitchRadians);
        return new Vector(-horizontal * Math.sin(yawRadians), -Math.sin(pitchRadians), horizontal * Math.cos(yawRadians));
    }

    @Override
    public Location clone() {
        return new Location(world, x, y, z, yaw, pitch);
    }

    @Override
    public String toString() {
        // Unlike Bukkit, whose toString names each field and also gives yaw and pitch, this stub
        // gives only the world's name and x, y and z, separated by spaces.
        return world.getName() + " " + x + " " + y + " " + z;
    }
}
