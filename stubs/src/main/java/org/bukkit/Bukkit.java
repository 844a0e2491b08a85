package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.profile.PlayerProfile;

/**
 * Stand-in for Bukkit's static access to the server: holds the state of the stand-in server
 * (StandInServer), its online players and plug-in commands. Only the members the plug-in calls.
 */
public final class Bukkit {
    static final Map<String, Player> ONLINE = new LinkedHashMap<>();
    static final Map<String, PluginCommand> COMMANDS = new HashMap<>();
    private static final PluginManager PLUGIN_MANAGER = new PluginManager();
    private static final ServicesManager SERVICES_MANAGER = new ServicesManager();

    public static PluginCommand getPluginCommand(String name) {
        return COMMANDS.get(name.toLowerCase());
    }

    public static PluginManager getPluginManager() {
        return PLUGIN_MANAGER;
    }

    public static ServicesManager getServicesManager() {
        return SERVICES_MANAGER;
    }

    public static Player getPlayer(String name) {
        // This matches the exact name only, while Bukkit's getPlayer also matches a name prefix.
        return ONLINE.get(name.toLowerCase());
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(ONLINE.values());
    }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        // The owner is ignored here, unlike Bukkit, whose inventory reports it as its holder.
        return new Inventory(size, title);
    }

    public static PlayerProfile createPlayerProfile(UUID uniqueId) {
        return new PlayerProfile(uniqueId);
    }
}
