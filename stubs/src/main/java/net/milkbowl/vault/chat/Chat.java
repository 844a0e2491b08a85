package net.milkbowl.vault.chat;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

/**
 * Stand-in for Vault's Chat, with the in-memory prefixes and suffixes of the small chat service
 * that the stand-in server registers; "" where none is set.
 */
public class Chat {
    private final Map<String, String> prefixes = new HashMap<>();
    private final Map<String, String> suffixes = new HashMap<>();

    public String getPlayerPrefix(Player player) {
        return prefixes.getOrDefault(player.getName().toLowerCase(), "");
    }

    public String getPlayerSuffix(Player player) {
        return suffixes.getOrDefault(player.getName().toLowerCase(), "");
    }

    public void setPlayerPrefix(Player player, String prefix) {
        prefixes.put(player.getName().toLowerCase(), prefix);
    }

    public void setPlayerSuffix(Player player, String suffix) {
        suffixes.put(player.getName().toLowerCase(), suffix);
    }
}
