package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

/**
 * Stand-in for Vault's Economy, with the in-memory balances of the small economy that the
 * stand-in server registers. A withdrawal larger than the balance fails.
 */
public class Economy {
    private final Map<String, Double> balances = new HashMap<>();

    public double getBalance(OfflinePlayer player) {
        return balances.getOrDefault(player.getName().toLowerCase(), 0.0);
    }

    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        if (amount > getBalance(player)) {
            return new EconomyResponse(false);
        }
        return depositPlayer(player, -amount);
    }

    public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        balances.put(player.getName().toLowerCase(), getBalance(player) + amount);
        return new EconomyResponse(true);
    }
}
