/*
 * Blocks player chat while the config flag Settings.Chat is false, letting senders who hold
 * togglechat.exempt through.
 */
package com.garsania.togglechat;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatEvent implements Listener {
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent event)
	{
		Player player = event.getPlayer();
		
		// The flag is reread on each message, so a toggle or reload takes effect at once.
		if (!getConfig().getBoolean("Settings.Chat")) 
		{
			if (!player.hasPermission("togglechat.exempt")) 
			{
				event.setCancelled(true);
				return;
			}
		}
	}

	private FileConfiguration getConfig() {
		return Main.plugin.getConfig();
	}

}
