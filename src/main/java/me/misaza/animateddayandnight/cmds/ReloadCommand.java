/*
 * Handles /animatedtime: with no argument it shows a fixed version line and the help template,
 * "help" shows a fixed usage line, and "reload" re-reads the config from disk, refreshes the
 * static values in Utils and saves the config back. The console and player branches do the same
 * things, differing only in what fills %player and which incorrect-usage template is sent. Only
 * the reload action checks a permission.
 */
package me.misaza.animateddayandnight.cmds;

import me.misaza.animateddayandnight.Main;
import me.misaza.animateddayandnight.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReloadCommand implements CommandExecutor {
    private Main plugin;
    String msg;
    public ReloadCommand(Main plugin){
        this.plugin = plugin;
        // getCommand is dereferenced directly, so "animatedtime" must be declared as a command of
        // this plugin.
        plugin.getCommand("animatedtime").setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
        if (!(cs instanceof Player)) {
            if (args.length == 0) {
                cs.sendMessage(Utils.chat("&dAnimated&eTime &bversion &f1.0 &bby &fExampleAuthor"));
                msg = Utils.help_message;
                // %player is filled before %prefix here, the reverse of the day and night
                // commands, so a %player token inside the prefix stays unfilled in these messages.
                msg = msg.replaceAll("%player", Utils.console_prefix);
                msg = msg.replaceAll("%prefix", Utils.plugin_prefix);
                cs.sendMessage(Utils.chat(msg));
                return true;
                }
            if (args.length == 1) {
                // Subcommands match case-insensitively, so "RELOAD" works as well.
                if (args[0].equalsIgnoreCase("help")){
                    cs.sendMessage(Utils.chat("&b/animatedtime reload &7- Reload plugin"));
                    return true;
                }
                else if (args[0].equalsIgnoreCase("reload")){
                    if (!cs.hasPermission(Utils.reload_permission)){
                        msg = Utils.no_permission;
                        msg = msg.replaceAll("%player", Utils.console_prefix);
                        msg = msg.replaceAll("%prefix", Utils.plugin_prefix);
                        cs.sendMessage(Utils.chat(msg));
                        return true;
                    }
                    // Order matters: reloadConfig re-reads the file, relaodUtils copies the new
                    // values into the static fields the commands read, and saveConfig writes the
                    // loaded config back; without the middle step the commands keep the old
                    // messages and switches.
                    Main.getInstance().reloadConfig();
                    Utils.relaodUtils();
                    Main.getInstance().saveConfig();
                    // Uses the template that was just reloaded.
                    msg = Utils.reload_message;
                    msg = msg.replaceAll("%player", Utils.console_prefix);
                    msg = msg.replaceAll("%prefix", Utils.plugin_prefix);
                    cs.sendMessage(Utils.chat(msg));
                    return true;
                }
                else {
                    msg = Utils.incorrect_usage_console;
                    msg = msg.replaceAll("%prefix", Utils.plugin_prefix);
                    msg = msg.replaceAll("%player", Utils.console_prefix);
                    cs.sendMessage(Utils.chat(msg));
                    return true;
                }
            } else {
                msg = Utils.incorrect_usage_console;
                msg = msg.replaceAll("%prefix", Utils.plugin_prefix);
                msg = msg.replaceAll("%player", Utils.console_prefix);
                cs.sendMessage(Utils.chat(msg));
                return true;
            }
        }
        Player p = (Player) cs;
        if (args.length == 0) {
            cs.sendMessage(Utils.chat("&dAnimated&eTime &bversion &f1.0 &bby &fExampleAuthor"));
            msg = Utils.help_message;
            msg = msg.replaceAll("%player", p.getName());
            msg = msg.replaceAll("%prefix", Utils.plugin_prefix);
            cs.sendMessage(Utils.chat(msg));
            return true;
        }
        if (args.length == 1) {
            if (args[0].equalsIgnoreCase("help")){
                cs.sendMessage(Utils.chat("&b/animatedtime reload &7- Reload plugin"));
                return true;
            }
            else if (args[0].equalsIgnoreCase("reload")){
                if (!cs.hasPermission(Utils.reload_permission)){
                    msg = Utils.no_permission;
                    msg = msg.replaceAll("%player", p.getName());
                    msg = msg.replaceAll("%prefix", Utils.plugin_prefix);
                    cs.sendMessage(Utils.chat(msg));
                    return true;
                }
                Main.getInstance().reloadConfig();
                Utils.relaodUtils();
                Main.getInstance().saveConfig();
                msg = Utils.reload_message;
                msg = msg.replaceAll("%player", p.getName());
                msg = msg.replaceAll("%prefix", Utils.plugin_prefix);
                cs.sendMessage(Utils.chat(msg));
                return true;
            }
            else {
                msg = Utils.incorrect_usage_player;
                msg = msg.replaceAll("%prefix", Utils.plugin_prefix);
                msg = msg.replaceAll("%player", p.getName());
                cs.sendMessage(Utils.chat(msg));
                return true;
            }
        } else {
            // Any call with two or more arguments, e.g. "/animatedtime reload now", gets the
            // player usage template.
            msg = Utils.incorrect_usage_player;
            msg = msg.replaceAll("%prefix", Utils.plugin_prefix);
            msg = msg.replaceAll("%player", p.getName());
            cs.sendMessage(Utils.chat(msg));
            return true;
        }
    }
}
