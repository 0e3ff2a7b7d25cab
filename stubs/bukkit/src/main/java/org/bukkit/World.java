// Stand-in for a world of a Minecraft server, not the real Bukkit API: a name and a clock.
package org.bukkit;

public class World {
    private final String name;
    private long time;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    /**
     * Any value is kept as given; Bukkit's getTime stays within 0 to 23999.
     */
    public void setTime(long time) {
        this.time = time;
    }
}
