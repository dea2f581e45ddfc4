// Stand-in for the authlib that a Minecraft server brings, made to build QUtils here: only what the plug-in calls.
package com.mojang.authlib.properties;

public class Property {

    /**
     * Name and value are dropped here; authlib's Property keeps them.
     */
    public Property(String name, String value) {
    }
}
