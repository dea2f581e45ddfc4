/*
 * Dispatches the timer command on its first argument. Resume and pause switch the running state,
 * reset zeroes and stops the timer, and reverse toggles the shared counting direction. Each branch
 * replies or broadcasts and plays a note sound to all online players, and resume and reset also
 * start a new world border task when that setting is on. Running state is read through the static
 * Timer.isRunning but written through the instance held by the main plugin, so both must refer to
 * the same state for the checks to hold.
 */
package de.mivinex.commands;

import de.mivinex.Main;
import de.mivinex.challanges.Worldborder;
import de.mivinex.timer.Timer;
import de.mivinex.utils.Config;
import de.mivinex.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TimerCommand implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (sender instanceof Player) {
			Player p = (Player) sender;
			// With no arguments only the usage line is shown, and returning true keeps Bukkit from
			// also printing its own usage text.
			if (args.length == 0) {
				p.sendMessage(Main.getPrefix("Timer", "§7Bitte benutze §9§l/timer <resume> <pause> <reset> <reverse>"));
				return true;
			}
			// Subcommands are matched case-insensitively, so "/timer Resume" behaves like "/timer
			// resume".
			switch (args[0].toLowerCase()) {
			case "resume":
				Timer timer = Main.getInstance().getTimer();
				if (Timer.isRunning()) {
					sender.sendMessage(Main.getPrefix("Timer", "§7Der Timer läuft bereits."));
				}
				else {
					// A reverse timer at zero or below has nothing left to count down, so resuming
					// is refused and the timer stays paused.
					if (Config.reverseTimer && timer.getCurrentTime() <= 0) {
						for (Player player : Bukkit.getOnlinePlayers()) {
							player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
						
							Bukkit.broadcastMessage(Main.getPrefix("Timer", "§7Der Timer kann nicht fortgesetzt werden, da er auf 0 Sekunden steht und er rückwärts läuft"));
							return true;
						}
					}
					
					timer.setRunning(true);
					
					sender.sendMessage(Main.getPrefix("Timer", "§7Der Timer wurde fortgesetzt."));

					for (Player player : Bukkit.getOnlinePlayers()) {
						player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
						if (Utils.getActivatedChallenges() != "NONE") {
							player.sendTitle("§7Timer §afortgesetzt", "§7Aktiv: §9§l" + Utils.getActivatedChallenges());
							player.sendMessage(Main.getPrefix("Utils",
									"§7Folgende Challenges sind aktiviert: §9§l" + Utils.getActivatedChallenges()));
						}
						else {
							player.sendTitle("§7Timer §afortgesetzt", "");
							player.sendMessage(Main.getPrefix("Utils", "§7Zurzeit ist keine Challenge aktiv"));

						}
					}
					// A new world border task is created on every successful resume while the
					// setting is on.
					if(Config.worldBorder) {
						Worldborder wb = new Worldborder(Main.getInstance());
						wb.start();
					}
				}
				return true;
			case "pause":
				timer = Main.getInstance().getTimer();
				if (!Timer.isRunning()) {
					sender.sendMessage(Main.getPrefix("Timer", "§7Der Timer ist bereits pausiert."));
				}
				else {
					timer.setRunning(false);
					sender.sendMessage(Main.getPrefix("Timer", "§7Der Timer wurde pausiert."));

					for (Player player : Bukkit.getOnlinePlayers()) {
						player.sendTitle("§7Timer §epausiert", "");
						player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
					}
				}

				return true;
			case "reset":

				timer = Main.getInstance().getTimer();
				// Both the instance time and the static currentTime are zeroed and the timer is
				// stopped, so a reset leaves a paused timer at 0.
				timer.setTime(0);
				Timer.currentTime = 0;
				timer.setRunning(false);

				sender.sendMessage(Main.getPrefix("Timer", "§7Der Timer wurde zurückgesetzt."));

				for (Player player : Bukkit.getOnlinePlayers()) {
					player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
					player.sendTitle("§7Timer §creset", "");
				}
				// Reset restarts the world border task just as resume does, so the border begins
				// again with the cleared timer.
				if(Config.worldBorder) {
					Worldborder wb = new Worldborder(Main.getInstance());
					wb.start();
				}

				return true;
			case "reverse":
				// Reverse only flips the shared flag and announces the new direction.
				Config.reverseTimer = !Config.reverseTimer;
				if (Config.reverseTimer) {
					Bukkit.broadcastMessage(Main.getPrefix("Timer", "§7Der Timer läuft nun §9§lrückwärts"));
				}
				else {
					Bukkit.broadcastMessage(Main.getPrefix("Timer", "§7Der Timer läuft nun §9§lvorwärts"));
				}
					for (Player player : Bukkit.getOnlinePlayers())
						player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 1);
				
				return true;
			// Unknown subcommands print usage and return false, which also makes Bukkit show the
			// command's configured usage.
			default:
				p.sendMessage(Main.getPrefix("Timer", "§7Bitte benutze §9§l/timer <resume> <pause> <reset> <reverse>"));
				return false;
			}
		}
		else {
			// Non-player senders get the reply on the console sender, and the method falls through
			// to return false.
			Bukkit.getConsoleSender().sendMessage(Main.getPrefix("Timer", "§cDu musst dafür ein Spieler sein!"));
		}

		return false;
	}
}
