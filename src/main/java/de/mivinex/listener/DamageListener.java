/*
 * Cancels all damage to players while the timer is paused. While it runs and damage display is on,
 * each hit with positive final damage is reported in chat as hearts with a German cause label. The
 * health left after the hit is then passed on for syncing to the other players.
 */
package de.mivinex.listener;

import de.mivinex.timer.Timer;
import de.mivinex.utils.Config;
import de.mivinex.utils.Utils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

public class DamageListener implements Listener {

	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		// Only players are handled; damage to any other entity is left untouched.
		if (e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			
			if(!Timer.isRunning()) {
				// Players take no damage while the timer is paused
				e.setCancelled(true);
			}
			
			if (Timer.isRunning()) {
				if (Config.showDamageInChat) {
					// Final damage is in half-hearts, so halving gives hearts; a 7.0 hit is
					// reported as 3.5.
					Double dmg = e.getFinalDamage() / 2;
					// The player's health after this hit, in half-hearts like getHealth.
					Double leavingHealth = p.getHealth() - e.getFinalDamage();

					// A hit whose final damage is zero sends no chat line and triggers no health
					// sync.
					if (dmg > 0) {
						String damageCause;

						// Causes are checked in turn: BLOCK_EXPLOSION and ENTITY_EXPLOSION both
						// map to "Explosion", FALL and FALLING_BLOCK to "Fallschaden", FIRE and
						// FIRE_TICK to "Feuer", and any cause not listed, such as
						// ENTITY_SWEEP_ATTACK, falls through to "Unbekannt".
						if (e.getCause() == DamageCause.BLOCK_EXPLOSION) {
							damageCause = "Explosion";
						}
						else if (e.getCause() == DamageCause.CONTACT) {
							damageCause = "Kontakt";
						}
						else if (e.getCause() == DamageCause.CRAMMING) {
							damageCause = "Cramming";
						}
						else if (e.getCause() == DamageCause.DRAGON_BREATH) {
							damageCause = "Drachenatem";
						}
						else if (e.getCause() == DamageCause.DROWNING) {
							damageCause = "Ertrinken";
						}
						else if (e.getCause() == DamageCause.ENTITY_EXPLOSION) {
							damageCause = "Explosion";
						}
						else if (e.getCause() == DamageCause.FALL || e.getCause() == DamageCause.FALLING_BLOCK) {
							damageCause = "Fallschaden";
						}
						else if (e.getCause() == DamageCause.FIRE || e.getCause() == DamageCause.FIRE_TICK) {
							damageCause = "Feuer";
						}
						else if (e.getCause() == DamageCause.HOT_FLOOR) {
							damageCause = "Hot Floor";
						}
						else if (e.getCause() == DamageCause.LAVA) {
							damageCause = "Lava";
						}
						else if (e.getCause() == DamageCause.LIGHTNING) {
							damageCause = "Blitz";
						}
						else if (e.getCause() == DamageCause.MAGIC) {
							damageCause = "Magie";
						}
						else if (e.getCause() == DamageCause.MELTING) {
							damageCause = "Schmelzen";
						}
						else if (e.getCause() == DamageCause.POISON) {
							damageCause = "Vergiftung";
						}
						else if (e.getCause() == DamageCause.PROJECTILE) {
							damageCause = "Projektil";
						}
						else if (e.getCause() == DamageCause.STARVATION) {
							damageCause = "Hunger";
						}
						else if (e.getCause() == DamageCause.SUFFOCATION) {
							damageCause = "Erstickung";
						}
						else if (e.getCause() == DamageCause.THORNS) {
							damageCause = "Dornen";
						}
						else if (e.getCause() == DamageCause.VOID) {
							damageCause = "Void";
						}
						else if (e.getCause() == DamageCause.WITHER) {
							damageCause = "Wither";
						}
						else if(e.getCause() == DamageCause.ENTITY_ATTACK) {
							damageCause = "Attacke";
						}
						else {
							damageCause = "Unbekannt";
						}
						// Chat output comes before the health sync; on a lethal hit the health
						// passed on can be negative, e.g. 4.0 health and 7.0 final damage give
						// -3.0.
						Utils.chatDamage(p, dmg, damageCause);
						// The other players get the health this player is left with.
						Utils.syncronizeHealth(p, leavingHealth);

					}
				}
			}
		}
	}
}
