// Stand-in for Bukkit's JavaPlugin: the plug-in's side of the stand-in server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin
{

	private Server server;
	private File dataFolder;
	private FileConfiguration config;

	// The server calls this before onEnable.
	public final void init(Server server, File dataFolder)
	{
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public abstract void onEnable();

	public abstract void onDisable();

	public Command getCommand(String name)
	{
		return server.getPluginCommand(name);
	}

	public Server getServer()
	{
		return server;
	}

	public Logger getLogger()
	{
		return Logger.getLogger(getClass().getName());
	}

	@Override
	public File getDataFolder()
	{
		return dataFolder;
	}

	// Loads config.yml once.
	@Override
	public FileConfiguration getConfig()
	{
		if (config == null)
		{
			reloadConfig();
		}
		return config;
	}

	@Override
	public void reloadConfig()
	{
		// Unlike Bukkit's, this reload sets no defaults from a config.yml bundled in the plug-in
		// jar.
		config = new FileConfiguration(new File(dataFolder, "config.yml"));
	}

	@Override
	public void saveConfig()
	{
		dataFolder.mkdirs();
		try
		{
			getConfig().save(new File(dataFolder, "config.yml"));
		}
		catch (IOException e)
		{
			// Bukkit logs this failure instead of throwing.
			throw new UncheckedIOException(e);
		}
	}

}
