package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.StandInServer;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

/**
 * Stand-in for a player on the stand-in server: keeps its permissions and open inventory, and
 * prints every message it is sent.
 */
public class Player implements CommandSender, OfflinePlayer {
    public final Set<String> permissions = new HashSet<>();
    public Inventory open;
    private final String name;

    public Player(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        StandInServer.print("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public Spigot spigot() {
        return new Spigot();
    }

    /** Like a server, closes the inventory open before (with its close event). */
    public void openInventory(Inventory inventory) {
        closeInventory();
        open = inventory;
    }

    public void closeInventory() {
        if (open != null) {
            open = null;
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this));
        }
    }

    public class Spigot {
        public void sendMessage(ChatMessageType position, BaseComponent component) {
            StandInServer.print("[" + name + " " + position + "] " + component.toPlainText());
        }
    }
}
