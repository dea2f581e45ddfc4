// Stand-in for the Bukkit/Spigot 1.16.5 server API, made to build and try QUtils here: only what the plug-in calls.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import standin.Server;

public class ConsoleCommandSender implements CommandSender {
    public final List<String> shown = new ArrayList<>();

    @Override
    public void sendMessage(String message) {
        shown.add("chat: " + message);
        Server.get().print("CONSOLE chat: " + message);
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }
}
