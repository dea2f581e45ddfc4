/*
 * Opens the settings menu for a player who runs the command; any other sender gets a refusal and
 * false.
 */
package de.mivinex.commands;

import de.mivinex.Main;
import de.mivinex.challanges.ManGUI;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SettingsCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			ManGUI.openGui((Player) sender);
			return true;
		}
		// The refusal goes to the console, not to the sender.
		Bukkit.getConsoleSender().sendMessage(Main.getPrefix("Settings", "§cDu musst dafür ein Spieler sein!"));
		return false;
	}
}
