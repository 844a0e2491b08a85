/*
 * Converts '&'-prefixed colour codes into Bukkit chat colour formatting.
 */
package ru.ralnenex.joiner.utils;

import org.bukkit.ChatColor;

public class ColorUtil {

    public static String color(String string) {
        return ChatColor.translateAlternateColorCodes('&', string);
    }

}
