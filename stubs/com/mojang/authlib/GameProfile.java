// Stand-in for the authlib that a Minecraft server brings, made to build QUtils here: only what the plug-in calls.
package com.mojang.authlib;

import java.util.UUID;

import com.mojang.authlib.properties.PropertyMap;

public class GameProfile {
    private final PropertyMap properties = new PropertyMap();

    /**
     * Id and name are dropped here; authlib's GameProfile keeps both.
     */
    public GameProfile(UUID id, String name) {
    }

    public PropertyMap getProperties() {
        return properties;
    }
}
