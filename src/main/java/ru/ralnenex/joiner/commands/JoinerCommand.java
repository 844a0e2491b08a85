/*
 * Handles the joiner command, choosing a path by argument count. With no arguments a player gets
 * the category GUI, while other senders get a notice and, if they hold joiner.admin, the help
 * page. One or two arguments only print the usage for setselected and add-purchased, or with one
 * argument reload the config. Three arguments run setselected or add-purchased on a named player
 * after checking the player's row, the entry key and the current state. The admin paths need
 * joiner.admin, and unknown subcommands fall back to the version line plus the messages.help list.
 */
package ru.ralnenex.joiner.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.ralnenex.joiner.JoinerManager;
import ru.ralnenex.joiner.Main;
import ru.ralnenex.joiner.gui.CategoryGui;
import ru.ralnenex.joiner.mysql.MySql;
import ru.ralnenex.joiner.utils.ColorUtil;

public class JoinerCommand implements CommandExecutor{

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // No permission is checked here before a player gets the GUI.
        if(args.length == 0){
            if(sender instanceof Player){
                new CategoryGui().openInventory((Player) sender);
            }
            else {
                // CategoryGui.openInventory takes a Player, so any other sender gets this message
                // instead.
                sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.can-not-create-gui")));
                if(sender.hasPermission("joiner.admin")){
                    sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.send-help-page")));
                    sender.sendMessage("§fВерсия плагина: §a"+Main.getInstance().getDescription().getVersion()+"§f, Автор: §aplugindev");
                    for(String message : Main.getInstance().getConfig().getStringList("messages.help")){
                        sender.sendMessage(ColorUtil.color(message));
                    }
                }
            }

        }
        else if(args.length == 1){
            if(sender.hasPermission("joiner.admin")){
                if (args[0].equalsIgnoreCase("setselected")){
                    sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.set-selected.usage")));
                }
                else if (args[0].equalsIgnoreCase("add-purchased")){
                    sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.add-purchased.usage")));
                }
                else if (args[0].equalsIgnoreCase("reload")){
                    // Only the Bukkit config is reloaded here. joinerList keeps the entries Loader
                    // built, while the placeholders and the category counts read the config
                    // directly and see the new values at once.
                    Main.getInstance().reloadConfig();
                    sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.reload")));
                }
                else {
                    sender.sendMessage("§fВерсия плагина: §a"+Main.getInstance().getDescription().getVersion()+"§f, Автор: §aplugindev");
                    for(String message : Main.getInstance().getConfig().getStringList("messages.help")){
                        sender.sendMessage(ColorUtil.color(message));
                    }
                }
            }
            else {
                sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.dont-have-permissions")));
            }
        }
        else if(args.length == 2){
            if(sender.hasPermission("joiner.admin")){
                if (args[0].equalsIgnoreCase("setselected")){
                    sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.set-selected.usage")));
                }
                else if (args[0].equalsIgnoreCase("add-purchased")){
                    sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.add-purchased.usage")));
                }
                else {
                    sender.sendMessage("§fВерсия плагина: §a"+Main.getInstance().getDescription().getVersion()+"§f, Автор: §aplugindev");
                    for(String message : Main.getInstance().getConfig().getStringList("messages.help")){
                        sender.sendMessage(ColorUtil.color(message));
                    }
                }
            }
            else {
                sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.dont-have-permissions")));
            }
        }
        else if(args.length == 3){
            if(sender.hasPermission("joiner.admin")){
                // The target is the name stored in the joiner table and does not need to be
                // online.
                String target = args[1];
                if (args[0].equalsIgnoreCase("setselected")){
                    String newSelected = args[2];
                    // The checks run in this order: a database row for the player, a config entry
                    // for the key, then whether the key is already selected. The first check that
                    // fails decides which message is sent.
                    if(MySql.playerExists(target)){
                        if(JoinerManager.checkForExists(newSelected)){
                            // The comparison ignores case, so giving the current key in a
                            // different case is reported as already selected.
                            if(!JoinerManager.getSelected(target).equalsIgnoreCase(newSelected)){
                                // The sender is told before the update is written; %player% and
                                // %message% in the configured text become the target name and the
                                // key.
                                sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.set-selected.info-sender").replace("%player%",target).replace("%message%",newSelected)));
                                JoinerManager.setSelected(target,newSelected);
                                // Bukkit.getPlayer returns null for an offline target, so only an
                                // online player is told about the change.
                                if(Bukkit.getPlayer(target) != null){
                                    Bukkit.getPlayer(target).sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.set-selected.info-target").replace("%message%",newSelected)));
                                }
                            }
                            else {
                                sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.set-selected.already-selected")));
                            }
                        }
                        else {
                            sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.message-not-found").replace("%message%",newSelected)));
                        }
                    }
                    else{
                        sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.player-not-found")));
                    }
                }
                else if (args[0].equalsIgnoreCase("add-purchased")){
                    String purchased = args[2];
                    if(MySql.playerExists(target)){
                        if(JoinerManager.checkForExists(purchased)){
                            // contains compares keys exactly, case included. The list is read here
                            // and read again inside addPurchased, which appends the key and
                            // rewrites the whole stored string.
                            if(!JoinerManager.getPurchased(target).contains(purchased)){
                                sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.add-purchased.info-sender").replace("%player%",target).replace("%message%",purchased)));
                                JoinerManager.addPurchased(target,purchased);
                                if(Bukkit.getPlayer(target) != null){
                                    Bukkit.getPlayer(target).sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.add-purchased.info-target").replace("%message%",purchased)));
                                }
                            }
                            else {
                                sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.add-purchased.already-purchased")));
                            }
                        }
                        else {
                            sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.message-not-found").replace("%message%",purchased)));
                        }
                    }
                    else{
                        sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.player-not-found")));
                    }
                }

                else {
                    sender.sendMessage("§fВерсия плагина: §a"+Main.getInstance().getDescription().getVersion()+"§f, Автор: §aplugindev");
                    for(String message : Main.getInstance().getConfig().getStringList("messages.help")){
                        sender.sendMessage(ColorUtil.color(message));
                    }
                }
            }
            else {
                sender.sendMessage(ColorUtil.color(Main.getInstance().getConfig().getString("messages.dont-have-permissions")));

            }
        }
        // Every branch answers with its own message, so the usage text from plugin.yml is not added.
        return true;
    }
}
