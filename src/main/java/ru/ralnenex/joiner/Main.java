/*
 * Plugin entry point. On enable it stores the instance that the static getInstance calls elsewhere
 * depend on, writes the default config if missing, connects MySql, sets up the Vault hooks and
 * builds the joiner list, then registers the command, the join listener and the placeholders. On
 * disable it closes the database connection if one is open.
 */
package ru.ralnenex.joiner;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import ru.ralnenex.joiner.commands.JoinerCommand;
import ru.ralnenex.joiner.listeners.JoinListener;
import ru.ralnenex.joiner.mysql.MySql;
import ru.ralnenex.joiner.utils.VaultUtil;

public class Main extends JavaPlugin {
    private static Main instance;

    @Override
    public void onEnable() {
        instance = this;
        saveDefaultConfig();
        MySql.connect();
        VaultUtil.setupEconomy();
        VaultUtil.setupChat();
        JoinerManager.Loader();
        Bukkit.getPluginCommand("joiner").setExecutor(new JoinerCommand());
        Bukkit.getPluginManager().registerEvents(new JoinListener(),this);
        new Placeholders().register();
    }

    @Override
    public void onDisable() {
        if(MySql.isConnected()){
            MySql.close();
        }
    }

    public static Main getInstance() {
        return instance;
    }

}
