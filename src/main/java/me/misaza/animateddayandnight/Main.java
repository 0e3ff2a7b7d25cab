/*
 * Enables the plug-in: it stores itself for static access through getInstance, copies the default
 * config.yml if none exists, calls Utils.relaodUtils, then builds the day, night and reload
 * commands with this plug-in.
 */
package me.misaza.animateddayandnight;

import me.misaza.animateddayandnight.cmds.DayCommand;
import me.misaza.animateddayandnight.cmds.NightCommand;
import me.misaza.animateddayandnight.cmds.ReloadCommand;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    private static Main instance;

    @Override
    public void onEnable() {
        instance = this;
        saveDefaultConfig();
        Utils.relaodUtils();
        new DayCommand(this);
        new NightCommand(this);
        new ReloadCommand(this);
    }

    public static Main getInstance() {
        return instance;
    }
}
