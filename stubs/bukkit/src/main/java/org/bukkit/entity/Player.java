// Stand-in for the Bukkit API's Player, not the real one: a name, a world and the permissions it was given.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final World world;
    private final Collection<String> permissions;

    public Player(String name, World world, Collection<String> permissions) {
        this.name = name;
        this.world = world;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return new Location(world);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only the listed names count; Bukkit also grants operators and default permissions.
        return permissions.contains(permission);
    }
}
