// Stand-in for a Minecraft server: loads the plug-in that plugin.yml names and runs a console read from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server
{

	final Map<String, Player> players = new LinkedHashMap<>();
	final CommandSender console;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Command> commands = new HashMap<>();
	private final JavaPlugin plugin;

	public Server(File pluginsFolder, PrintStream out) throws ReflectiveOperationException
	{
		this.out = out;
		console = new CommandSender("CONSOLE", null, out);
		Bukkit.server = this;
		YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(Server.class.getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8));
		for (String name : description.getConfigurationSection("commands").getKeys(false))
		{
			commands.put(name, new Command(name, description.getString("commands." + name + ".usage")));
		}
		plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, description.getString("name")));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception
	{
		Server server = new Server(new File("plugins"), new PrintStream(System.out, true, StandardCharsets.UTF_8));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		do
		{
			line = in.readLine();
		}
		while (server.run(line == null ? "stop" : line));
	}

	public Command getPluginCommand(String name)
	{
		return commands.get(name);
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	// Runs one console line; false once stopped.
	public boolean run(String line) throws ReflectiveOperationException
	{
		String[] words = line.split(" ");
		if (line.equals("stop"))
		{
			plugin.onDisable();
			return false;
		}
		if (words[0].equals("join"))
		{
			players.put(words[1], new Player(words[1], Set.of(Arrays.copyOfRange(words, 2, words.length)), out));
		}
		else if (words[0].endsWith(":"))
		{
			Player player = players.get(words[0].substring(0, words[0].length() - 1));
			String text = line.substring(words[0].length()).strip();
			if (text.startsWith("/"))
			{
				dispatch(player, text.substring(1));
				return true;
			}
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player);
			// The event is fired on the calling thread here, whereas a real server fires
			// AsyncPlayerChatEvent from a chat thread; a message not cancelled goes to every
			// player and the console, with no recipient set or format taken from the event.
			pluginManager.callEvent(event);
			if (!event.isCancelled())
			{
				Bukkit.broadcastMessage("<" + player.getName() + "> " + text);
			}
		}
		else
		{
			dispatch(console, line);
		}
		return true;
	}

	private void dispatch(CommandSender sender, String commandLine)
	{
		String[] words = commandLine.split(" ");
		Command command = commands.get(words[0]);
		if (command == null)
		{
			sender.sendMessage("Unknown command.");
		}
		else if (!command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length)))
		{
			sender.sendMessage(command.usage.replace("<command>", words[0]));
		}
	}

}
