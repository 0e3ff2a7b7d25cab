/*
 * Holds the plugin's configurable message templates, permission node names and on/off switches as
 * static fields that the command executors read directly. relaodUtils copies each value out of the
 * config held by Main, so it has to run before any command handles input and again after every
 * config reload. chat turns '&' colour codes in a finished message into Minecraft formatting.
 */
package me.misaza.animateddayandnight;

import org.bukkit.ChatColor;

public class Utils {


    /**
     * Message templates, raw as stored in the config; the commands fill %prefix, %player and
     * %world themselves and colour the result with chat.
     */
    public static String plugin_prefix;
    public static String console_prefix;
    public static String incorrect_usage_player;
    public static String incorrect_usage_console;
    public static String no_permission;
    public static String console_cmd_disabled;
    public static String player_cmd_disabled;
    public static String console_specify_world;
    public static String you_set_day;
    public static String you_set_night;
    public static String changed_to_day;
    public static String changed_to_night;
    public static String world_not_exist;

    /**
     * Permission node names checked with hasPermission: the plain pair covers acting on the
     * caller's own world, the world pair covers naming a world as an argument.
     */
    public static String day_command_permission;
    public static String night_command_permission;
    public static String day_world_command_permission;
    public static String night_world_command_permission;

    public static String help_message;
    public static String reload_message;

    public static String reload_permission;

    /**
     * Gates for console and player use of the day and night commands, plus whether a change is
     * announced to every online player; as static booleans they stay false until relaodUtils runs.
     */
    public static boolean enabled_for_console;
    public static boolean enabled_for_player;
    public static boolean broadcast_all;



    /**
     * Replaces '&' followed by a valid colour or format code with the section-sign form, e.g.
     * "&aHi" becomes green "Hi"; other ampersands are kept as typed.
     */
    public static String chat(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    public static void relaodUtils(){
        // The config key is "prefix", not the field's name.
        plugin_prefix = Main.getInstance().getConfig().getString("prefix");
        console_prefix = Main.getInstance().getConfig().getString("console_prefix");
        incorrect_usage_player = Main.getInstance().getConfig().getString("incorrect_usage_player");
        incorrect_usage_console = Main.getInstance().getConfig().getString("incorrect_usage_console");
        no_permission = Main.getInstance().getConfig().getString("no_permission");
        console_cmd_disabled = Main.getInstance().getConfig().getString("console_cmd_disabled");
        player_cmd_disabled = Main.getInstance().getConfig().getString("player_cmd_disabled");
        console_specify_world = Main.getInstance().getConfig().getString("console_specify_world");
        you_set_day = Main.getInstance().getConfig().getString("you_set_day");
        you_set_night = Main.getInstance().getConfig().getString("you_set_night");
        changed_to_day = Main.getInstance().getConfig().getString("changed_to_day");
        changed_to_night = Main.getInstance().getConfig().getString("changed_to_night");
        world_not_exist = Main.getInstance().getConfig().getString("world_not_exist");

        help_message = Main.getInstance().getConfig().getString("help_message");
        reload_message = Main.getInstance().getConfig().getString("reload_message");


        // getBoolean yields false for a missing key with no default, which turns that sender type
        // off.
        enabled_for_console = Main.getInstance().getConfig().getBoolean("enabled_for_console");
        enabled_for_player = Main.getInstance().getConfig().getBoolean("enabled_for_player");

        broadcast_all = Main.getInstance().getConfig().getBoolean("broadcast_all");

        day_command_permission = Main.getInstance().getConfig().getString("day_command_permission");
        night_command_permission = Main.getInstance().getConfig().getString("night_command_permission");

        day_world_command_permission = Main.getInstance().getConfig().getString("day_world_command_permission");
        night_world_command_permission = Main.getInstance().getConfig().getString("night_world_command_permission");

        // Read from the key "reload_command_permission".
        reload_permission = Main.getInstance().getConfig().getString("reload_command_permission");
    }


}
