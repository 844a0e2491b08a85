package ru.ralnenex.joiner.gui.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ru.ralnenex.joiner.utils.ItemUtil;

/**
 * Six-row menu of one category that lays the loaded items over the slots of one page at a time.
 * Where a previous or next page exists, a button beside the close button (slots 49 and 51, 1-based)
 * turns to it in place.
 */
public abstract class PagedBukkitInventory extends BukkitInventory {

	private final String category;
	private Player viewer;
	private List<Map.Entry<ItemStack, Clickable<Player>>> items;

	public PagedBukkitInventory(String title, String category) {
		super(title, 6);
		this.category = category;
	}

	public abstract LinkedHashMap<ItemStack, Clickable<Player>> loadItems();

	public abstract List<Integer> loadSlots();

	public Player getViewer() {
		return this.viewer;
	}

	public String getCategory() {
		return this.category;
	}

	@Override
	public void openInventory(Player player) {
		this.viewer = player;
		// Loaded once: loadItems may count what it loads.
		if (this.items == null) {
			this.items = new ArrayList<>(loadItems().entrySet());
		}
		showPage(0);
		super.openInventory(player);
	}

	/**
	 * Clears the menu and fills the page; generateInventory adds its own buttons after this.
	 */
	private void showPage(int page) {
		clear();
		List<Integer> slots = loadSlots();
		int first = page * slots.size();
		for (int i = 0; i < slots.size() && first + i < this.items.size(); i++) {
			setItem(slots.get(i), this.items.get(first + i).getKey(), this.items.get(first + i).getValue());
		}
		if (page > 0) {
			setItem(49, ItemUtil.createItemStack(Material.ARROW, "§fПредыдущая страница", new ArrayList<>()),
					(player) -> showPage(page - 1));
		}
		if (first + slots.size() < this.items.size()) {
			setItem(51, ItemUtil.createItemStack(Material.ARROW, "§fСледующая страница", new ArrayList<>()),
					(player) -> showPage(page + 1));
		}
	}
}
