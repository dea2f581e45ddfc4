/*
 * Handles the reset command. A player with the reset permission who gives no arguments starts a
 * countdown title for everyone. After 180 ticks every online player is kicked, their mob and block
 * points are zeroed, the timer value is cleared, the reset flag is set and the server restarts.
 * Any other case only sends the sender a message.
 */
package de.mivinex.commands;

import de.mivinex.Main;
import de.mivinex.challanges.advanced.CollectBlock;
import de.mivinex.challanges.advanced.KillMob;
import de.mivinex.timer.Timer;
import de.mivinex.utils.Config;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ResetCommand implements CommandExecutor {

	/**
	 * Plugin instance, needed as the owner of the delayed task scheduled below.
	 */
	private Main plugin;

	public ResetCommand(Main plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			final Player p = (Player) sender;
			if (p.hasPermission("challenges.reset")) {
				if (args.length == 0) {
					for (final Player player : Bukkit.getOnlinePlayers()) {
						// Fade-in 10, stay 180 and fade-out 10 ticks, so the title stays up for
						// the same 180 ticks the task below waits.
						player.sendTitle("§9Map Reset", "§7Du wirst nun gekickt", 10, 180, 10);
					}
					// The task runs on the main server thread after 180 ticks, about nine seconds
					// at the normal 20 ticks per second.
					Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

						@Override
						public void run() {
							for (Player player : Bukkit.getOnlinePlayers()) {
								player.kickPlayer("§9Reset" + '\n' + "§7Welt wird nun zurückgesetzt." + '\n'
										+ "§7Beantragt von: §9" + p.getName());
								// Points are cleared only for players online at that moment;
								// offline players keep theirs.
								KillMob.setPoints(player.getUniqueId(), 0);
								CollectBlock.setPoints(player.getUniqueId(), 0);
							}
							// The shared timer value and reset flag are updated before the restart
							// call, which is the last step of the task.
							Timer.currentTime = 0;
							Config.reset = true;
							Bukkit.spigot().restart();
						}
					}, 180);
				}
				else {
					p.sendMessage(Main.getPrefix("Reset", "§7Bitte benutze §b/reset!"));
				}
			}
			else {
				p.sendMessage(Main.getPrefix("Reset", "§7Dazu hast du keine Rechte!"));
			}
		}
		else {
			sender.sendMessage(Main.getPrefix("Reset", "§cDu kannst diesen Command nur als Spieler ausführen!"));
		}
		// Every path has told the sender what happened, so Bukkit need not echo the usage text.
		return true;
	}
}
