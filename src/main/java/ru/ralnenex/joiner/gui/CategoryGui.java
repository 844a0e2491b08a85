/*
 * Builds the category menu. For every key under gui.category.items it makes one button from config
 * and fills the button's lore with the viewer's purchase counts for that category. A click on the
 * button opens a JoinerGui for the same key. The configured size is taken as a row count, because
 * the base class multiplies it by nine.
 */
package ru.ralnenex.joiner.gui;

import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ru.ralnenex.joiner.JoinerManager;
import ru.ralnenex.joiner.Main;
import ru.ralnenex.joiner.gui.api.BukkitInventory;
import ru.ralnenex.joiner.utils.ColorUtil;
import ru.ralnenex.joiner.utils.ItemUtil;

public class CategoryGui extends BukkitInventory {
	public CategoryGui() {
		super(ColorUtil.color(Main.getInstance().getConfig().getString("gui.category.title")),
				Main.getInstance().getConfig().getInt("gui.category.size"));
	}

	@Override
	public void generateInventory(Player player) {

		for (String key : Main.getInstance().getConfig().getConfigurationSection("gui.category.items").getKeys(false)) {
			String displayname = ColorUtil
					.color(Main.getInstance().getConfig().getString("gui.category.items." + key + ".displayname"));
			List<String> lore = JoinerManager.getListMessage("gui.category.items." + key + ".lore",
					new JoinerManager.ReplaceData("%allowed%",
							JoinerManager.getTotalPurchasedMessages(player.getName(), key)),
					new JoinerManager.ReplaceData("%for-buy%", JoinerManager.getTotalMessages(key)),
					new JoinerManager.ReplaceData("%procentage%",
							JoinerManager.getProcentageBarMessages(key, player.getName())),
					new JoinerManager.ReplaceData("%progress-bar%",
							JoinerManager.getProgressBarMessages(key, player.getName())));
			
			int slot = Main.getInstance().getConfig().getInt("gui.category.items." + key + ".slot");
			ItemStack itemStack;
			String material = Main.getInstance().getConfig().getString("gui.category.items." + key + ".item.material");
			String url = Main.getInstance().getConfig().getString("gui.category.items." + key + ".item.head");
			
			// HEAD, in any letter case, builds a skull from the head texture URL. Any other value
			// must be an exact Material constant name, or Material.valueOf throws
			// IllegalArgumentException.
			if(material.equalsIgnoreCase("HEAD")) {
				itemStack = ItemUtil.createSkullByURL(url, displayname, lore);
			} else {
				itemStack = ItemUtil.createItemStack(Material.valueOf(material), displayname, lore);
			}
			PlaceholderAPI.setPlaceholders(player, lore);
			// Slot numbers are one-based. The base stores the button under this number and places
			// the item at slot minus one, so slot 1 is the top-left cell.
			setItem(slot,itemStack, (clicker) -> new JoinerGui(key).openInventory(clicker));
		}

	}

}
