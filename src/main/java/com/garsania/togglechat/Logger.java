/*
 * Appends timestamped lines recording chat-toggle actions to log.txt in the plugin data folder.
 * logger maps an action word to a sentence and hands it to logToFile, which opens the file in
 * append mode on every call.
 */
package com.garsania.togglechat;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.command.CommandSender;

public class Logger {

	public void logToFile(String message)
	{
		try
		{
			File file = new File(Main.plugin.getDataFolder(), "log.txt");
			
			if (!file.exists()) 
			{
				file.createNewFile();
			}

			// Append mode keeps earlier entries, and the writer is opened and closed on each call.
			PrintWriter pw = new PrintWriter(new FileWriter(file, true));
			
			pw.println(message);
			pw.flush();
			pw.close();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}

	public void logger(CommandSender sender, String action)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("[MMM dd, yyyy - HH:mm:ss] ");
		Date resultdate = new Date();
		
		// Only enable, disable, reload and clear, matched in any case, produce a line; any other
		// action word writes nothing.
		if (action.equalsIgnoreCase("enable")) 
		{
			logToFile(sdf.format(resultdate) + sender.getName() + " turned on the chat!");
		}
		else
			if (action.equalsIgnoreCase("disable")) 
			{
				logToFile(sdf.format(resultdate) + sender.getName() + " turned off the chat!");
			}
			else
				if (action.equalsIgnoreCase("reload")) 
				{
					logToFile(sdf.format(resultdate) + sender.getName() + " reloaded the config.yml file!");
				}
				else
					if (action.equalsIgnoreCase("clear")) 
					{
						logToFile(sdf.format(resultdate) + sender.getName() + " cleared the chat!");
					}
	}
	
}
