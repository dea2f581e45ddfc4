package de.mivinex.utils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * The search slot of a menu sets its number to 1; the next chat line is then taken as the search
 * instead of being sent, and the number goes back to 0.
 */
public class Searcher implements Listener {

    public static int challengeNumber;
    public static int settingNumber;
    public static int goalNumber;

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        // Only one pending search is taken per chat line, in this order; the numbers are not tied
        // to a player, so the next line from any player is taken.
        if (challengeNumber == 1) {
            e.setCancelled(true);
            // Cleared before the search runs, so the following line is plain chat again even if
            // nothing is found.
            challengeNumber = 0;
            Utils.changeSearchedChallenge(e.getPlayer(), e.getMessage());
        } else if (settingNumber == 1) {
            e.setCancelled(true);
            settingNumber = 0;
            Utils.changeSearchedSetting(e.getPlayer(), e.getMessage());
        } else if (goalNumber == 1) {
            e.setCancelled(true);
            goalNumber = 0;
            Utils.changeSearchedGoal(e.getPlayer(), e.getMessage());
        }
    }
}
