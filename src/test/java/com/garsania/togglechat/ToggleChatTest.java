/*
 * Starts the Server from the stub classes on a temporary plugins folder, feeds it console lines
 * and checks what each sender prints and the config.yml and log.txt the plug-in writes. run builds
 * the server only on its first call, so a test can put a config.yml in place before the plug-in
 * enables. It clears the captured output each time, so its result holds only that call's messages.
 * A "join" line adds a player with the listed permissions, "name:" speaks or runs a slash command
 * as that player, and any other line runs as the console.
 */
package com.garsania.togglechat;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Drives the plug-in through the stand-in server, as a server loads it.
class ToggleChatTest
{

	/**
	 * The usage line the server prints after the command's executor returns false.
	 */
	static final String USAGE = "/togglechat [clear|reload]\n";

	@TempDir
	File folder;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	// Starts the server on the first call; returns what the lines printed.
	String run(String... lines) throws Exception
	{
		if (server == null)
		{
			// Autoflush makes each println reach out before run reads it back.
			server = new Server(folder, new PrintStream(out, true, UTF_8));
		}
		out.reset();
		for (String line : lines)
		{
			server.run(line);
		}
		return out.toString(UTF_8);
	}

	// What NAME gets: the default prefix, then text.
	static String got(String name, String text)
	{
		return "[" + name + "] §8[§bToggleChat§8]§r " + text + "\n";
	}

	Path file(String name)
	{
		return folder.toPath().resolve("ToggleChat/" + name);
	}

	YamlConfiguration config()
	{
		return YamlConfiguration.loadConfiguration(file("config.yml").toFile());
	}

	// The log's lines without their timestamps, each checked.
	List<String> log() throws Exception
	{
		// The pattern drops a leading bracketed timestamp of a non-blank word, two-digit day,
		// four-digit year and time; a line without one stays whole.
		return Files.readAllLines(file("log.txt")).stream().map(line -> line.replaceFirst("^\\[\\S+ \\d\\d, \\d{4} - \\d\\d:\\d\\d:\\d\\d\\] ", "")).toList();
	}

	@Test
	void enableWritesDefaultsAndKeepsSetValues() throws Exception
	{
		Files.createDirectories(file(""));
		Files.writeString(file("config.yml"), "Settings:\n  Messages:\n    Reload: Done");
		run();
		YamlConfiguration config = config();
		// getKeys(true) counts section keys as well as values.
		assertEquals(18, config.getKeys(true).size());
		assertEquals("Done", config.getString("Settings.Messages.Reload"));
		assertTrue(config.getBoolean("Settings.Chat"));
	}

	@Test
	void toggleTurnsChatOffAndOn() throws Exception
	{
		run("join alice togglechat.use togglechat.notify", "join bob togglechat.broadcast togglechat.notify", "join carol");
		assertEquals(got("carol", "§4You do not have permission to use this command!") + "[carol] " + USAGE, run("carol: /togglechat"));
		// The broadcast goes to holders of togglechat.broadcast and the console, while the notice
		// naming who toggled goes only to togglechat.notify holders.
		assertEquals(got("CONSOLE", "§aYou turned off the chat!") + got("bob", "§6The chat is now disabled!") + got("CONSOLE", "§6The chat is now disabled!")
				+ got("alice", "§bCONSOLE turned off the chat!") + got("bob", "§bCONSOLE turned off the chat!"), run("togglechat"));
		assertFalse(config().getBoolean("Settings.Chat"));
		assertEquals(got("alice", "§aYou turned on the chat!") + got("bob", "§6The chat is now enabled!") + got("CONSOLE", "§6The chat is now enabled!")
				+ got("bob", "§balice turned on the chat!"), run("alice: /togglechat"));
		assertEquals(List.of("CONSOLE turned off the chat!", "alice turned on the chat!"), log());
	}

	@Test
	void clearBlanksEveryChat() throws Exception
	{
		run("join alice togglechat.notify", "join carol");
		String all = "§6The chat is now cleared!";
		// Each player gets 150 blank lines, the console none, before the cleared message.
		assertEquals("[alice] \n".repeat(150) + "[carol] \n".repeat(150) + got("alice", all) + got("carol", all) + got("CONSOLE", all)
				+ got("alice", "§bCONSOLE cleared the chat!"), run("togglechat clear"));
		assertEquals(List.of("CONSOLE cleared the chat!"), log());
	}

	@Test
	void reloadUsesEditedTexts() throws Exception
	{
		run();
		// Edits the file after enabling, so the new text shows only if reload re-reads it.
		Files.writeString(file("config.yml"), Files.readString(file("config.yml")).replace("&aConfiguration reloaded!", "Again"));
		assertEquals(got("CONSOLE", "Again"), run("togglechat reload"));
		assertEquals(List.of("CONSOLE reloaded the config.yml file!"), log());
	}

	@Test
	void wrongArgumentsChangeNothing() throws Exception
	{
		// Two arguments print an error and then usage, while an unknown single word prints usage
		// alone; neither writes log.txt.
		assertEquals(got("CONSOLE", "§4Error: Invalid syntax.") + "[CONSOLE] " + USAGE, run("togglechat a b"));
		assertEquals("[CONSOLE] " + USAGE, run("togglechat foo"));
		assertFalse(Files.exists(file("log.txt")));
	}

	@Test
	void chatWhileOffReachesNobodyUnlessExempt() throws Exception
	{
		run("join bob togglechat.exempt", "join carol");
		assertEquals("[bob] <carol> hi\n[carol] <carol> hi\n[CONSOLE] <carol> hi\n", run("carol: hi"));
		run("togglechat");
		// With chat off, carol's message is cancelled and nobody, the console included, sees it;
		// bob's exempt permission lets his through.
		assertEquals("", run("carol: hi"));
		assertEquals("[bob] <bob> hi\n[carol] <bob> hi\n[CONSOLE] <bob> hi\n", run("bob: hi"));
	}

	@Test
	void stopDisablesThePlugin() throws Exception
	{
		run("stop");
		assertNull(Main.plugin);
	}

}
