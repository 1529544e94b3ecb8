/*
 * Serves as the plugin entry point: on enable it publishes itself in the static plugin field,
 * wires up the togglechat command and the chat listener, then seeds default config values and
 * writes config.yml. The other classes reach the config through that field, so they depend on it
 * being set by onEnable; onDisable clears it.
 */
package com.garsania.togglechat;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public static Plugin plugin;

	@Override
	public void onEnable() 
	{
		// This is set before the executor and listener are registered, since both read the config
		// through this field.
		plugin = this;
		
		getCommand("togglechat").setExecutor(new ToggleChat());
		getServer().getPluginManager().registerEvents(new ChatEvent(), this);
		FileConfiguration config = getConfig();

		config.addDefault("Settings.Chat", true);

		// Message strings use & colour codes and the (prefix) and (player) placeholders, which
		// ToggleChat replaces before sending.
		config.addDefault("Settings.Messages.Prefix", "&8[&bToggleChat&8]");

		config.addDefault("Settings.Messages.ChatEnable.All", "(prefix) &6The chat is now enabled!");
		config.addDefault("Settings.Messages.ChatDisable.All", "(prefix) &6The chat is now disabled!");

		config.addDefault("Settings.Messages.ChatEnable.Self", "(prefix) &aYou turned on the chat!");
		config.addDefault("Settings.Messages.ChatDisable.Self", "(prefix) &aYou turned off the chat!");

		config.addDefault("Settings.Messages.ChatEnable.Others", "(prefix) &b(player) turned on the chat!");
		config.addDefault("Settings.Messages.ChatDisable.Others", "(prefix) &b(player) turned off the chat!");
		
		config.addDefault("Settings.Messages.Clear.All", "(prefix) &6The chat is now cleared!");
		config.addDefault("Settings.Messages.Clear.Others", "(prefix) &b(player) cleared the chat!");

		config.addDefault("Settings.Messages.Reload", "(prefix) &aConfiguration reloaded!");

		config.addDefault("Settings.Messages.Permission", "(prefix) &4You do not have permission to use this command!");
		config.addDefault("Settings.Messages.Syntax", "(prefix) &4Error: Invalid syntax.");

		// copyDefaults makes absent keys take these values, so saveConfig writes them into
		// config.yml alongside existing entries.
		config.options().copyDefaults(true);
		getLogger().info("Successfully enabled.");
		saveConfig();
	}

	@Override
	public void onDisable() 
	{
		getLogger().info("Successfully disabled.");
		plugin = null;
	}

}
