// Stand-in for the Bukkit/Spigot 1.16.5 server API, made to build and try QUtils here: only what the plug-in calls.
package org.bukkit.command;

/** A command that plugin.yml declares, run by its executor. */
public class PluginCommand extends Command {
    private CommandExecutor executor;
    private TabCompleter tabCompleter;

    public PluginCommand(String name) {
        super(name);
    }

    public CommandExecutor getExecutor() {
        // Null until set, unlike Bukkit, where it starts as the owning plug-in.
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public TabCompleter getTabCompleter() {
        return tabCompleter;
    }

    public void setTabCompleter(TabCompleter tabCompleter) {
        this.tabCompleter = tabCompleter;
    }
}
