package de.mivinex.tabcompletes;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class TimerTabComplete implements TabCompleter {

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
		List<String> completions = new ArrayList<>();
		// Only the first argument is completed: the words of TimerCommand that start with what was typed.
		if (args.length == 1) {
			for (String word : new String[] {"resume", "pause", "reset", "reverse"}) {
				// Only the typed text is lowercased, so "RE" still offers resume, reset and
				// reverse, in this array's order, which the tab test expects.
				if (word.startsWith(args[0].toLowerCase())) {
					completions.add(word);
				}
			}
		}
		return completions;
	}
}
