// Stand-in for the Bukkit API's CommandSender, not the real one; as it is, it is the server's console.
package org.bukkit.command;

public interface CommandSender {

    default void sendMessage(String message) {
        System.out.println(message);
    }

    // The console has every permission.
    default boolean hasPermission(String permission) {
        return true;
    }
}
