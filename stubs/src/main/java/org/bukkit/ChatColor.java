// Stand-in for Bukkit's ChatColor: only the colour code translation.
package org.bukkit;

import java.util.regex.Pattern;

public class ChatColor
{

	// The given char followed by a colour or format code becomes the section sign and that code.
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate)
	{
		return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9A-Fa-fK-Ok-oRr])", "\u00a7");
	}

}
