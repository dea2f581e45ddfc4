/*
 * Freezes play while the timer is not running by cancelling hunger changes, item drops, arrow
 * pickups, block placing and block breaking. Once Timer.isRunning is true, every handler lets its
 * event pass untouched.
 */
package de.mivinex.listener;

import de.mivinex.timer.Timer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupArrowEvent;

public class TimerListeners implements Listener {

    @EventHandler
    public void onFood(FoodLevelChangeEvent e){
        if(!Timer.isRunning()){
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onDrop(PlayerDropItemEvent e){
        if(!Timer.isRunning()){
            e.setCancelled(true);
        }
    }

    /**
     * Only arrow pickups are covered here; ordinary item pickups are not cancelled by this class.
     */
    @EventHandler
    public void onPickUp(PlayerPickupArrowEvent e){
        if(!Timer.isRunning()){
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent e){
        if(!Timer.isRunning()){
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onBreak(BlockBreakEvent e){
        if(!Timer.isRunning()){
            e.setCancelled(true);
        }
    }
}
