/*
 * Handles /togglechat: with no arguments it flips Settings.Chat and saves it, with clear it pushes
 * blank lines to every player, and with reload it rereads config.yml. Each action checks its own
 * permission and sends configured messages through getString, getPrefix and color, in that order.
 * It also notifies holders of togglechat.notify and records the action with Logger.
 */
package com.garsania.togglechat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class ToggleChat implements CommandExecutor {

	/**
	 * Config key of the chat flag that ChatEvent reads.
	 */
	String path = "Settings.Chat";

	String uPerm = "togglechat.use";
	String bPerm = "togglechat.broadcast";
	String nPerm = "togglechat.notify";
	String cPerm = "togglechat.clear";
	String rPerm = "togglechat.reload";

	/**
	 * Base message paths; .Self, .All or .Others is appended to pick the audience.
	 */
	String enable = "Settings.Messages.ChatEnable";
	String disable = "Settings.Messages.ChatDisable";
	String clear = "Settings.Messages.Clear";
	String reload = "Settings.Messages.Reload";
	String perm = "Settings.Messages.Permission";
	String syn = "Settings.Messages.Syntax";

	Logger log = new Logger();

	@Override
	public boolean 	onCommand(CommandSender sender, Command cmd, String label, String[] args) 
	{
		if (cmd.getName().equalsIgnoreCase("togglechat")) 
		{
			if (args.length == 0) 
			{
				if (sender.hasPermission(uPerm)) 
				{
					// A stored true leads to disabling; otherwise chat is enabled.
					if (getConfig().getBoolean(path)) 
					{
						toggleChat(sender, false, disable, "disable");
						
						log.logger(sender, "disable");
						
						return true;
					}
					
					toggleChat(sender, true, enable, "enable");
					
					log.logger(sender, "enable");
					
					return true;
				}
				
				noPerm(sender);
				
				return false;
			}
			
			// Exactly one argument selects clear or reload, while two or more get the syntax
			// message.
			if (args.length == 1) 
			{
				if (args[0].equalsIgnoreCase("clear")) 
				{
					if (sender.hasPermission(cPerm)) 
					{
						// Blank lines go out before the broadcast, so the cleared notice is the
						// last visible line.
						sendBlankMessages();
						Bukkit.broadcastMessage(color(getPrefix(getString(clear + ".All"))));	
						sendMessageToOthers(sender, "n/a", 1);
						
						log.logger(sender, "clear");
						
						return true;
					}
					
					noPerm(sender);
					
					return false;
				}
				
				if (args[0].equalsIgnoreCase("reload")) 
				{
					if (sender.hasPermission(rPerm)) 
					{
						// Rereads config.yml from disk, so edited messages and the flag apply to
						// later commands and chat.
						getPlugin().reloadConfig();
						sender.sendMessage(color(getPrefix(getString(reload))));
						
						log.logger(sender, "reload");
						
						return true;
					}
					
					noPerm(sender);
					
					return false;
				}
			}
			else
			{
				sender.sendMessage(color(getPrefix(getString(syn))));
				
				return false;
			}
		}
		
		return false;
	}

	private void noPerm(CommandSender sender) 
	{
		sender.sendMessage(color(getPrefix(getString(perm))));
	}

	private String getString(String string) 
	{
		return getConfig().getString(string);
	}

	private String getPrefix(String message) 
	{
		// Replaces (prefix) with the configured prefix plus &r, which resets formatting so the
		// prefix colours don't carry over; with defaults this gives &8[&bToggleChat&8]&r &6The
		// chat is now enabled!
		return message.replace("(prefix)", getString("Settings.Messages.Prefix") + "&r");
	}

	private String color(String message) 
	{
		// Converts & codes into section-sign colour codes; this runs after placeholder replacement
		// so the inserted prefix codes are converted too.
		return ChatColor.translateAlternateColorCodes('&', message);
	}

	private FileConfiguration getConfig() 
	{
		return Main.plugin.getConfig();
	}

	private Plugin getPlugin() 
	{
		return Main.plugin;
	}

	private void toggleChat(CommandSender sender, boolean value, String toggle, String keyword)
	{
		// Saving at once keeps the new state across restarts.
		getConfig().set(path, value);
		getPlugin().saveConfig();
		
		sender.sendMessage(color(getPrefix(getString(toggle + ".Self"))));
		// Only holders of togglechat.broadcast receive the All message.
		Bukkit.broadcast(color(getPrefix(getString(toggle + ".All"))), bPerm);
		sendMessageToOthers(sender, keyword, 0);
	}

	private void sendMessageToOthers(CommandSender sender, String keyword, int mode) // Notifies players with the notify permission of toggles and clears.
	{
		for (Player p : Bukkit.getOnlinePlayers()) 
		{
			if (p.hasPermission(nPerm)) 
			{
				if (sender != p) // Redundant to send the message to the person who toggled the chat.
				{
					if (mode == 0) // 0: chat toggled, 1: chat cleared.
					{
						if (keyword.equalsIgnoreCase("disable"))
						{
							p.sendMessage(color(getPrefix(getString(disable + ".Others").replace("(player)", sender.getName()))));
							continue;
						}
						
						else
							if (keyword.equalsIgnoreCase("enable"))
							{
								p.sendMessage(color(getPrefix(getString(enable + ".Others").replace("(player)", sender.getName()))));
								continue;
							}
					}
					else if (mode == 1)
					{
						p.sendMessage(color(getPrefix(getString(clear + ".Others").replace("(player)", sender.getName()))));
						continue;
					}										
				}
			}
		}
	}

	private void sendBlankMessages() // Simulate clearing the chat by spamming blank messages.
	{
		for (Player p : Bukkit.getOnlinePlayers())
		{
			// Each online player gets 150 empty messages, so one clear sends 150 times the player
			// count.
			for (int start = 0; start < 150; start++)
			{
				p.sendMessage("");
			}
		}
	}

}
