/*
 * Serves the joiner placeholders through PlaceholderAPI: selected, text and displayname. Each is
 * found from the player's selected key in the database, and text and displayname also come from
 * that key's config entry. When the selection is "default", all three return the configured
 * papi.null-message. The config is read on every request, so reloaded values show up at once.
 */
package ru.ralnenex.joiner;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;

import ru.ralnenex.joiner.utils.ColorUtil;

public class Placeholders extends PlaceholderExpansion {

    @Override
    public String onRequest(OfflinePlayer player, String identifier){
        // Without a player there is no selection to show, so the placeholder is left as it is.
        if (player == null) {
            return null;
        }
        if (identifier.equals("selected")) {
            // getSelected runs a database query, and this branch calls it once for the check and
            // again for the value.
            if (!JoinerManager.getSelected(player.getName()).equalsIgnoreCase("default")) {
                return JoinerManager.getSelected(player.getName());
            } else {
                return ColorUtil.color(Main.getInstance().getConfig().getString("papi.null-message"));
            }
        }
        else if(identifier.equals("text")){
            if (!JoinerManager.getSelected(player.getName()).equalsIgnoreCase("default")) {
                return ChatColor.translateAlternateColorCodes('&',Main.getInstance().getConfig().getString("joiner."+JoinerManager.getSelected(player.getName())+".text"));
            } else {
                return ColorUtil.color(Main.getInstance().getConfig().getString("papi.null-message"));
            }
        }
        else if(identifier.equals("displayname")){
            if (!JoinerManager.getSelected(player.getName()).equalsIgnoreCase("default")) {
                return ChatColor.translateAlternateColorCodes('&',Main.getInstance().getConfig().getString("joiner."+JoinerManager.getSelected(player.getName())+".displayname"));
            } else {
                return ColorUtil.color(Main.getInstance().getConfig().getString("papi.null-message"));
            }
        }
        // An unknown identifier gets a fixed coloured message rather than null, so the placeholder
        // is still replaced with text.
        return ColorUtil.color("&cНезивестный placeholder");
    }

    @Override
    public String getIdentifier() {
        return "joiner";
    }

    @Override
    public String getAuthor() {
        return "plugindev";
    }

    @Override
    public String getVersion() {
        return Main.getInstance().getDescription().getVersion();
    }


}
