// Stand-in for the Bukkit API's Bukkit, not the real one: serves the newest stand-in Server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static World getWorld(String name) {
        return server.worlds.get(name);
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }

    /**
     * Hands back the Server; Bukkit returns a BukkitScheduler.
     */
    public static Server getScheduler() {
        return server.getScheduler();
    }
}
