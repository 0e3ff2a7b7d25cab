// Stand-in for a Minecraft server that runs Bukkit plug-ins, not the real one: the worlds world, world_nether
// and world_the_end at time 0, online players, a scheduler ticked 20 times a second, and a console on standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    final Map<String, World> worlds = new LinkedHashMap<>();
    final Map<String, Player> players = new LinkedHashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final CommandSender console = new CommandSender() { };
    private long ticks;

    private static class Task {
        final JavaPlugin plugin;
        final Runnable runnable;
        long next;
        final long period;
        boolean cancelled;

        Task(JavaPlugin plugin, Runnable runnable, long next, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }

    // Usage: java org.bukkit.Server PLUGIN.jar, then console lines on standard input.
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()));
        Timer timer = new Timer(true);
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                try {
                    server.tick();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }, 50, 50);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                if (!line.trim().isEmpty()) server.console(line);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        timer.cancel();
    }

    public Server() {
        for (String name : new String[] {"world", "world_nether", "world_the_end"}) worlds.put(name, new World(name));
        Bukkit.server = this;
    }

    // Loads a plug-in as the server does: plugin.yml's main class from the loader, then onEnable().
    public synchronized JavaPlugin load(ClassLoader loader) throws Exception {
        JavaPlugin plugin = JavaPlugin.load(loader);
        plugins.add(plugin);
        // This stub calls only onEnable, unlike Bukkit, which calls onLoad first.
        plugin.onEnable();
        return plugin;
    }

    // join NAME WORLD [PERMISSION...], as NAME COMMAND [ARGS...], time, or a console command.
    public synchronized void console(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("join")) {
            players.put(words[1], new Player(words[1], worlds.get(words[2]), Arrays.asList(words).subList(3, words.length)));
        } else if (words[0].equals("as")) {
            dispatch(players.get(words[1]), Arrays.copyOfRange(words, 2, words.length));
        } else if (words[0].equals("time")) {
            for (World world : worlds.values()) System.out.println(world.getName() + " " + world.getTime());
        } else {
            dispatch(console, words);
        }
    }

    private void dispatch(CommandSender sender, String[] words) {
        for (JavaPlugin plugin : plugins) {
            Command command = plugin.getCommand(words[0]);
            if (command != null) {
                // This stub ignores the executor's result, unlike Bukkit, which sends the
                // command's plugin.yml usage message when the result is false.
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command: " + words[0]);
    }

    /**
     * Here the server is its own scheduler, unlike Bukkit, where getScheduler returns a separate
     * BukkitScheduler.
     */
    public Server getScheduler() {
        return this;
    }

    /**
     * This stub returns nothing, unlike Bukkit, which returns the scheduled BukkitTask.
     */
    public synchronized void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(plugin, task, ticks + delay, period));
    }

    public synchronized void cancelTasks(JavaPlugin plugin) {
        for (Task task : tasks) if (task.plugin == plugin) task.cancelled = true;
        tasks.removeIf(task -> task.cancelled);
    }

    // One server tick: each due task runs once; one cancelled meanwhile does not.
    public synchronized void tick() {
        for (Task task : new ArrayList<>(tasks)) {
            if (!task.cancelled && task.next <= ticks) {
                task.next += task.period;
                task.runnable.run();
            }
        }
        ticks++;
    }
}
