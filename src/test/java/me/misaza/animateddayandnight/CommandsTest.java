/*
 * Checks the plug-in's day, night and animatedtime commands from outside. Each test deletes the
 * copied config, captures standard output and loads the plug-in into a fresh Server. It then feeds
 * console lines and ticks through run. World clocks are read back through Bukkit.getWorld, and the
 * printed replies are matched against the exact colour-coded text with the shared prefix. Config
 * changes are plain text edits to the copied config.yml, picked up by an animatedtime reload line.
 */
package me.misaza.animateddayandnight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Loads the plug-in into the stand-in server from the class path, types at its console, and ticks it.
class CommandsTest {
    /**
     * Relative to the working directory, and it must match the folder saveDefaultConfig copies
     * into, which is plugins/ followed by the name in plugin.yml.
     */
    private static final Path CONFIG = Paths.get("plugins", "AnimatedDayAndNight", "config.yml");
    /**
     * Written with section signs, because printed messages are compared as raw text.
     */
    private static final String PREFIX = "§8[§dAnimated§eTime§8] ";
    /**
     * Kept so that restore can put the real standard output back after each test.
     */
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void start() throws Exception {
        // Deleting the copy makes onEnable's saveDefaultConfig write a fresh default, so one
        // test's config edits don't leak into the next.
        Files.deleteIfExists(CONFIG);
        // Autoflush and UTF-8 let the section signs decode correctly when run reads the captured
        // bytes back.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        // A new Server registers itself with Bukkit and starts its three worlds at time 0, so each
        // test begins with fresh clocks and no players.
        server = new Server();
        server.load(getClass().getClassLoader());
    }

    @AfterEach
    void restore() {
        System.setOut(stdout);
    }

    // Runs console lines, then ticks the server long enough for any animation; returns what was printed.
    private String run(String... lines) {
        // Only this call's output is returned, so text printed by earlier runs in the same test
        // can't satisfy later checks.
        out.reset();
        for (String line : lines) server.console(line);
        // Any animation must reach its target within these 200 ticks, or the clock assertions
        // fail.
        for (int i = 0; i < 200; i++) server.tick();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private long time(String world) {
        return Bukkit.getWorld(world).getTime();
    }

    private void assertNear(long target, long time) {
        // Accepts a small overshoot or shortfall: for a target of 6000, any time from 5901 to 6101
        // passes.
        assertTrue(time >= target - 99 && time <= target + 101, "time " + time);
    }

    private void editConfig(String from, String to) throws Exception {
        // This is a literal replacement, so from must appear verbatim in the default config.
        // Otherwise the file is written back unchanged and the test fails later.
        String config = new String(Files.readAllBytes(CONFIG), StandardCharsets.UTF_8);
        Files.write(CONFIG, config.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void dayMovesThePlayersWorldToNoonAndTellsEveryone() {
        // Alex holds animatedtime.day and stands in world. Bob stands in world_nether, so his line
        // shows that the change is announced to players in other worlds as well.
        String printed = run("join Alex world animatedtime.day", "join Bob world_nether", "as Alex day");
        assertNear(6000, time("world"));
        assertTrue(printed.contains("[Alex] " + PREFIX + "§aYou set day in §fworld§a."), printed);
        assertTrue(printed.contains("[Bob] " + PREFIX + "§fAlex §achanged the time to day in §fworld§a."), printed);
    }

    @Test
    void dayFromTheConsoleComesDownFromMidnight() {
        // Starting at 18000, past the target, checks that the clock still settles near 6000.
        Bukkit.getWorld("world_the_end").setTime(18000);
        run("day world_the_end");
        assertNear(6000, time("world_the_end"));
    }

    @Test
    void nightMovesTheNamedWorldToMidnight() {
        // The console names the world itself, so no player has to join.
        String printed = run("night world_nether");
        assertNear(18000, time("world_nether"));
        assertTrue(printed.contains(PREFIX + "§aYou set night in §fworld_nether§a."), printed);
    }

    @Test
    void animatedtimeShowsVersionHelpUsageAndRefusesOtherArguments() {
        String printed = run("animatedtime");
        assertTrue(printed.contains("§dAnimated§eTime §bversion §f1.0"), printed);
        assertTrue(printed.contains(PREFIX + "§7Type §f/animatedtime help §7for help."), printed);
        // Each run resets the captured output, so each check sees only the reply to its own
        // command.
        assertTrue(run("animatedtime help").contains("§b/animatedtime reload §7- Reload plugin"));
        assertTrue(run("animatedtime nonsense").contains(PREFIX + "§cIncorrect usage."));
    }

    @Test
    void reloadReadsTheEditedMessages() throws Exception {
        // The new text can appear only if reload reads config.yml again from disk.
        editConfig("The configuration was reloaded.", "Reloaded anew.");
        assertTrue(run("animatedtime reload").contains(PREFIX + "§aReloaded anew."));
    }

    @Test
    void refusalsLeaveTheClockAlone() {
        // The console passes every permission check but stands in no world, so day without a world
        // name is refused.
        assertTrue(run("day").contains("§cThe console must name a world"));
        assertTrue(run("night nowhere").contains("§cThe world §fnowhere §cdoes not exist."));
        // Bob holds only animatedtime.night, so his day is refused, and the reply includes his
        // name.
        String printed = run("join Bob world animatedtime.night", "as Bob day");
        assertTrue(printed.contains("[Bob] " + PREFIX + "§cYou do not have permission to do that, Bob."), printed);
        // Worlds start at 0, so 0 after all the ticks shows that none of the refused commands
        // started an animation.
        assertEquals(0, time("world"));
    }

    @Test
    void switchedOffCommandsAreRefused() throws Exception {
        // Both switches are turned off in the file, and the reload line that runs first in the
        // batch picks them up.
        editConfig("enabled_for_console: true", "enabled_for_console: false");
        editConfig("enabled_for_player: true", "enabled_for_player: false");
        String printed = run("animatedtime reload", "night world", "join Alex world animatedtime.day animatedtime.night",
                "as Alex day", "as Alex night");
        assertTrue(printed.contains(PREFIX + "§cThis command is disabled for the console."), printed);
        // The refusal appears twice in a row, once for Alex's day and once for his night.
        assertTrue(printed.contains("[Alex] " + PREFIX + "§cThis command is disabled for players.\n[Alex] "
                + PREFIX + "§cThis command is disabled for players."), printed);
        // Still 0 shows that neither the console's night nor Alex's commands moved the clock of
        // world.
        assertEquals(0, time("world"));
    }
}
