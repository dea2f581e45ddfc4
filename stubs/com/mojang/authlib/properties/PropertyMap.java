// Stand-in for the authlib that a Minecraft server brings, made to build QUtils here: only what the plug-in calls.
package com.mojang.authlib.properties;

import java.util.HashMap;

/**
 * One property per name here; authlib's PropertyMap is a multimap holding several.
 */
public class PropertyMap extends HashMap<String, Property> {
}
