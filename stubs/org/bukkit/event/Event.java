// Stand-in for the Bukkit/Spigot 1.16.5 server API, made to build and try QUtils here: only what the plug-in calls.
package org.bukkit.event;

/** An event the server fires to the listeners; a cancelled one has no effect. */
public abstract class Event {
    private boolean cancelled;

    /**
     * Every event here can be cancelled; in Bukkit only events that implement Cancellable can.
     */
    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
