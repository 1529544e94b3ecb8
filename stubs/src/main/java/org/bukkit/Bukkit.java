// Stand-in for Bukkit's static access to the server: reaches the stand-in Server that loaded the plug-in.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public class Bukkit
{

	static Server server;

	public static Collection<Player> getOnlinePlayers()
	{
		return server.players.values();
	}

	public static void broadcastMessage(String message)
	{
		broadcast(message, null);
	}

	// Every online player that holds the permission (all of them for null), then the console.
	public static void broadcast(String message, String permission)
	{
		for (Player player : getOnlinePlayers())
		{
			if (permission == null || player.hasPermission(permission))
			{
				player.sendMessage(message);
			}
		}
		server.console.sendMessage(message);
	}

}
