// Stand-in for Bukkit's FileConfiguration: hands the YAML work on to org.bspfsystems.yamlconfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;

public class FileConfiguration
{

	private final YamlConfiguration yaml;

	/**
	 * Unlike Bukkit, whose FileConfiguration is abstract, this class loads the file itself.
	 */
	public FileConfiguration(File file)
	{
		yaml = file.exists() ? YamlConfiguration.loadConfiguration(file) : new YamlConfiguration();
	}

	public void addDefault(String path, Object value)
	{
		yaml.addDefault(path, value);
	}

	// Bukkit's options(): only copyDefaults, here on this class.
	public FileConfiguration options()
	{
		return this;
	}

	public void copyDefaults(boolean value)
	{
		yaml.getOptions().setCopyDefaults(value);
	}

	public boolean getBoolean(String path)
	{
		return yaml.getBoolean(path);
	}

	public String getString(String path)
	{
		return yaml.getString(path);
	}

	public void set(String path, Object value)
	{
		yaml.set(path, value);
	}

	public void save(File file) throws IOException
	{
		yaml.save(file);
	}

}
