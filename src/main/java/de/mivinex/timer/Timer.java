package de.mivinex.timer;

import de.mivinex.Main;
import de.mivinex.challanges.advanced.CollectBlock;
import de.mivinex.challanges.advanced.KillMob;
import de.mivinex.utils.Config;

import java.util.List;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

/**
 * The challenge timer. The state is static, so Config can load and save it and the listeners can stop
 * it; a task started by the constructor moves it once a second and shows it on every action bar.
 */
public class Timer {

	public static boolean running;
	public static int currentTime;

	public Timer(boolean running, int time) {
		Timer.running = running;
		// Config loads the saved time before the timer is created, so time only starts a timer that has none.
		if (currentTime == 0) {
			currentTime = time;
		}

		// Each constructed Timer schedules its own task on the main thread, first run 20 ticks
		// after start and then every 20 ticks; two Timers would move the time twice a second.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {

			@Override
			public void run() {
				if (Timer.running) {
					if (Config.reverseTimer) {
						// Example: from 2 the runs give 1 and then 0, which stops the timer, so
						// the winners are announced once and later runs only show the pause text.
						currentTime--;
						// A reversed timer that reaches 0 ends the challenge.
						if (currentTime <= 0) {
							currentTime = 0;
							Timer.running = false;
							announceEnd();
						}
					} else {
						currentTime++;
					}
				}
				// The action bar is sent on every run, paused or not, so the run that ends a
				// reversed timer already shows the pause text.
				for (Player player : Bukkit.getOnlinePlayers()) {
					if (Timer.running) {
						player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(ConvertTimerTime(currentTime, "§9§l")));
					} else {
						player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent("§7Der Timer ist §epausiert"));
						if (Config.enderParticles) {
							player.getWorld().spawnParticle(Particle.PORTAL, player.getLocation(), 50);
						}
					}
				}
			}
		}, 20, 20);
	}

	/**
	 * The time is up: the players with the most points in Kill Mob and Collect Block win.
	 */
	private static void announceEnd() {
		Bukkit.broadcastMessage(Main.getPrefix("Timer", "§7Die Zeit ist abgelaufen!"));
		// Every online player is offered as highest before the winners are read, so the winner
		// lists see the current points.
		for (Player player : Bukkit.getOnlinePlayers()) {
			KillMob.setHighestPlayer(player);
			CollectBlock.setHighestPlayer(player);
		}
		if (Config.killMob) {
			Bukkit.broadcastMessage(Main.getPrefix("Timer", "§7Gewinner von §9§lTöte das vorgegebene Mob§7: §9§l" + names(new KillMob(Main.getInstance()).getWinners())));
		}
		if (Config.collectBlock) {
			Bukkit.broadcastMessage(Main.getPrefix("Timer", "§7Gewinner von §9§lSammle den vorgegebene Block§7: §9§l" + names(new CollectBlock(Main.getInstance()).getWinners())));
		}
	}

	private static String names(List<Player> players) {
		StringBuilder names = new StringBuilder();
		for (Player player : players) {
			// The separator goes only between names, and an empty list gives an empty string.
			names.append(names.length() == 0 ? "" : "§7, §9§l").append(player.getName());
		}
		return names.toString();
	}

	public static boolean isRunning() {
		return running;
	}

	public void setRunning(boolean running) {
		Timer.running = running;
	}

	public int getCurrentTime() {
		return currentTime;
	}

	public void setTime(int time) {
		currentTime = time;
	}

	/**
	 * The time as text, such as 1h 2m 3s, its numbers in the given colour; hours and minutes only when there are any.
	 */
	public static String ConvertTimerTime(int seconds, String colour) {
		// Example: 3661 gives 1h 1m 1s, 75 gives 1m 15s and 5 gives 5s; with hours, 3605 still
		// shows 0m: 1h 0m 5s.
		int hours = seconds / 3600;
		int minutes = seconds / 60 % 60;
		String time = colour + seconds % 60 + "§7s";
		if (hours > 0 || minutes > 0) {
			time = colour + minutes + "§7m " + time;
		}
		if (hours > 0) {
			time = colour + hours + "§7h " + time;
		}
		return time;
	}
}
