// Stand-in for the Bukkit/Spigot 1.16.5 server API, made to build and try QUtils here: only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class HumanEntity extends LivingEntity {
    private GameMode gameMode = GameMode.SURVIVAL;
    private final Inventory inventory = new Inventory(36, "Inventory");
    private Inventory openInventory;

    public HumanEntity(EntityType type, Location location) {
        super(type, location);
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public InventoryView openInventory(Inventory inventory) {
        openInventory = inventory;
        return getOpenInventory();
    }

    public void closeInventory() {
        openInventory = null;
    }

    /** The menu open on screen above the own inventory; with none open the view is the own inventory alone. */
    public InventoryView getOpenInventory() {
        // Bukkit's view with none open has the crafting grid on top; here it gets null.
        return new InventoryView(openInventory);
    }
}
