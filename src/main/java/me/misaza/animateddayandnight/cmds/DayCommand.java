/*
 * Handles the day command by checking the sender type, the config switches, permissions and the
 * target world in turn, then sending templated messages and starting an animation that walks that
 * world's clock to noon. A console must name exactly one world; a player acts on their own world
 * with no argument or on a named world with one, each case under its own permission from Utils.
 * Every template comes from Utils fields filled by relaodUtils. Starting an animation first
 * cancels every task the plugin has scheduled, so a /day stops any day or night animation already
 * running in any world.
 */
package me.misaza.animateddayandnight.cmds;

import me.misaza.animateddayandnight.Main;
import me.misaza.animateddayandnight.Utils;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DayCommand implements CommandExecutor {
    private Main plugin;
    /**
     * Time being stepped; startAnim seeds it and the timer task reads and rewrites it each tick.
     */
    long time;
    /**
     * Scratch string reused for every message in turn.
     */
    String msg;
    public DayCommand(Main plugin){
        this.plugin = plugin;
        // getCommand is dereferenced directly, so "day" must be declared as a command of this
        // plugin.
        plugin.getCommand("day").setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
        if (!(cs instanceof Player) && !Utils.enabled_for_console){
            msg = Utils.console_cmd_disabled;
             // replaceAll treats its replacement as a regex replacement, so a '$' or '\' in the
             // prefix or a name has special meaning there.
             msg = msg.replaceAll("%prefix", Utils.plugin_prefix);
             msg = msg.replaceAll("%player",Utils.console_prefix);
            cs.sendMessage(Utils.chat(msg));
            return true;
        }
        // Must come before the world lookup below, which reads args[0] and would fail on an empty
        // array.
        if (!(cs instanceof Player) && args.length != 1){
            msg = Utils.console_specify_world;
            msg = msg.replaceAll("%prefix", Utils.plugin_prefix);
            msg = msg.replaceAll("%player",Utils.console_prefix);
            cs.sendMessage(Utils.chat(msg));
            return true;
        }
        if (!(cs instanceof Player) && Bukkit.getWorld(args[0]) == null){
            msg = Utils.world_not_exist;
            msg = msg.replaceAll("%prefix", Utils.plugin_prefix);
            msg = msg.replace("%world", args[0]);
            msg = msg.replaceAll("%player",Utils.console_prefix);
            cs.sendMessage(Utils.chat(msg));
            return true;
        }
        if (!(cs instanceof Player)){
            World w = Bukkit.getWorld(args[0]);
            time = w.getTime();
            msg = Utils.you_set_day;
            msg = msg.replaceAll("%prefix", Utils.plugin_prefix);
            msg = msg.replaceAll("%world", w.getName());
            msg = msg.replaceAll("%player",Utils.console_prefix);
            cs.sendMessage(Utils.chat(msg));
            if (Utils.broadcast_all){
                for (Player plrs: Bukkit.getOnlinePlayers()){
                    // The template is coloured before its placeholders are filled and again when
                    // sent, so '&' codes inside the substituted prefix are also translated by the
                    // second pass.
                    msg = Utils.chat(Utils.changed_to_day);
                    msg = msg.replaceAll("%prefix", Utils.plugin_prefix);
                    msg = msg.replaceAll("%world", w.getName());
                    msg = msg.replaceAll("%player",Utils.console_prefix);
                    plrs.sendMessage(Utils.chat(msg));
                }
            }
            // Cancels all of this plugin's scheduled tasks, including a running /night animation.
            Bukkit.getScheduler().cancelTasks(Main.getInstance());
            this.startAnim(w);
            return true;
        }

        Player p = (Player) cs;
        if (!Utils.enabled_for_player){
            msg = Utils.player_cmd_disabled;
            msg = msg.replaceAll("%prefix", Utils.plugin_prefix);
            msg = msg.replaceAll("%player",p.getName());
            p.sendMessage(Utils.chat(msg));
            return true;
        }
        // No argument: act on the player's current world under day_command_permission.
        if (args.length == 0){
            if (!p.hasPermission(Utils.day_command_permission)){
                msg = Utils.no_permission;
                msg = msg.replaceAll("%prefix", Utils.plugin_prefix);
                msg = msg.replaceAll("%world", p.getLocation().getWorld().getName());
                msg = msg.replaceAll("%player",p.getName());
                p.sendMessage(Utils.chat(msg));
                return true;
            }
            World w = p.getLocation().getWorld();
            msg = Utils.you_set_day;
            msg = msg.replaceAll("%prefix", Utils.plugin_prefix);
            msg = msg.replaceAll("%world", w.getName());
            msg = msg.replaceAll("%player",p.getName());
            p.sendMessage(Utils.chat(msg));
            if (Utils.broadcast_all){
                for (Player plrs: Bukkit.getOnlinePlayers()){
                    msg = Utils.chat(Utils.changed_to_day);
                    msg = msg.replaceAll("%prefix", Utils.plugin_prefix);
                    msg = msg.replaceAll("%world", w.getName());
                    msg = msg.replaceAll("%player",p.getName());
                    plrs.sendMessage(Utils.chat(msg));
                }
            }
            Bukkit.getScheduler().cancelTasks(Main.getInstance());
            this.startAnim(w);
            return true;

        }
        if (args.length == 1){
            // Permission is checked before the world lookup, so a player without it gets the
            // no-permission message even for a world that does not exist.
            if (!p.hasPermission(Utils.day_world_command_permission)){
                msg = Utils.no_permission;
                msg = msg.replaceAll("%prefix", Utils.plugin_prefix);
                msg = msg.replace("%world", args[0]);
                msg = msg.replaceAll("%player",p.getName());
                p.sendMessage(Utils.chat(msg));
                return true;
            }
            if (Bukkit.getWorld(args[0]) == null){
                msg = Utils.world_not_exist;
                msg = msg.replaceAll("%prefix", Utils.plugin_prefix);
                msg = msg.replace("%world", args[0]);
                msg = msg.replaceAll("%player",p.getName());
                p.sendMessage(Utils.chat(msg));
                return true;
            }
            World w = Bukkit.getWorld(args[0]);
            msg = Utils.you_set_day;
            msg = msg.replaceAll("%prefix", Utils.plugin_prefix);
            msg = msg.replaceAll("%world", w.getName());
            msg = msg.replaceAll("%player",p.getName());
            p.sendMessage(Utils.chat(msg));
            if (Utils.broadcast_all){
                for (Player plrs: Bukkit.getOnlinePlayers()){
                    msg = Utils.chat(Utils.changed_to_day);
                    msg = msg.replaceAll("%prefix", Utils.plugin_prefix);
                    msg = msg.replaceAll("%world", w.getName());
                    msg = msg.replaceAll("%player",p.getName());
                    plrs.sendMessage(Utils.chat(msg));
                }
            }
            Bukkit.getScheduler().cancelTasks(Main.getInstance());
            this.startAnim(w);
            return true;
        }
        // Two or more arguments end here with no message; returning true keeps Bukkit from
        // printing the command's usage text.
        return true;
    }



    // Moves the world time by 100 ticks every server tick until it is near noon (6000).
    private void startAnim(World w) {
        // getTime is the time of day, 0 to 23999, so a clock past noon is walked backwards through
        // the afternoon rather than forward through the night; e.g. 18000 steps down to 6100 in
        // 119 ticks, then stops.
        time = w.getTime();
        Bukkit.getScheduler().cancelTasks(Main.getInstance());
        // Runs every tick with no initial delay; it ends only when all plugin tasks are cancelled.
        Bukkit.getServer().getScheduler().runTaskTimer(Main.getInstance(), new Runnable() {
            @Override
            public void run() {
                // Together the two windows stop anywhere from 5901 to 6101, a band wider than the
                // 100-tick step, so the walk cannot jump over it. E.g. from 1000 the clock reaches
                // exactly 6000 after 50 steps; from 1050 it stops at 5950.
                if ((time >= 6000 && time <= 6101)) {
                    Bukkit.getScheduler().cancelTasks(Main.getInstance());
                    return;
                } else if (time <= 6000 && time >= 5901) {
                    Bukkit.getScheduler().cancelTasks(Main.getInstance());
                    return;
                } else if (time > 6000) {
                    time = time -100;
                    w.setTime(time);
                } else if (time < 6000) {
                    time = time + 100;
                    w.setTime(time);
                } else {
                    Bukkit.getScheduler().cancelTasks(Main.getInstance());
                }
            }


        }, 0L, 1);
    }
}
