/*
 * Announces returning players on join: first-time players only get a MySql record, while others
 * whose selected joiner isn't "default" have its configured text shown to every online player in
 * chat and on the action bar.
 */
package ru.ralnenex.joiner.listeners;

import me.clip.placeholderapi.PlaceholderAPI;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import ru.ralnenex.joiner.JoinerManager;
import ru.ralnenex.joiner.Main;
import ru.ralnenex.joiner.mysql.MySql;
import ru.ralnenex.joiner.utils.ColorUtil;

public class JoinListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player player = e.getPlayer();
        // A first join creates the record and returns, so no announcement appears until the next
        // join.
        if(!MySql.playerExists(player.getName())) {
            MySql.createPlayer(player.getName());
            return;
        }
        if(JoinerManager.getSelected(player.getName()).equalsIgnoreCase("default")) {
            return;
        }
        // Selection "vip" reads config key joiner.vip.text; %player% is replaced before colour
        // translation and PlaceholderAPI expansion.
        String message = ColorUtil.color(Main.getInstance().getConfig().getString("joiner." + JoinerManager.getSelected(player.getName()) + ".text").replace("%player%", player.getName()));
        message = PlaceholderAPI.setPlaceholders(e.getPlayer(), message);
        TextComponent component = new TextComponent(message);
        for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
            onlinePlayer.sendMessage(message);
            onlinePlayer.spigot().sendMessage(ChatMessageType.ACTION_BAR, component);
        }
    }

}
