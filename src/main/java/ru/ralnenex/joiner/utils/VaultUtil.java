/*
 * Caches Vault's economy and chat providers. The getters return null until setupEconomy and
 * setupChat have run, and also when no provider is registered.
 */
package ru.ralnenex.joiner.utils;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;

/**
 * Vault's economy and chat, taken from the server's services manager on enable.
 */
public class VaultUtil {

    private static Economy economy;
    private static Chat chat;

    public static void setupEconomy() {
        economy = Bukkit.getServicesManager().load(Economy.class);
    }

    public static void setupChat() {
        chat = Bukkit.getServicesManager().load(Chat.class);
    }

    public static Economy getEconomy() {
        return economy;
    }

    public static Chat getChat() {
        return chat;
    }
}
