/*
 * Base for chest menus. Subclasses fill the inventory in generateInventory through setItem, which
 * records a button for each one-based slot and places its item. openInventory regenerates the
 * contents, opens the inventory and stores the instance in a static map keyed by the lower-cased
 * player name. One shared listener consults that map: on a click it cancels clicks on known button
 * slots, runs the button's action and regenerates without reopening; on close it drops the entry
 * and calls onClose.
 */
package ru.ralnenex.joiner.gui.api;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

import ru.ralnenex.joiner.Main;

public abstract class BukkitInventory {

	private Inventory inventory;
	private InventoryInfo info;
	private Map<Integer, InventoryButton> buttons;

	/**
	 * The rows value is multiplied by nine, so 3 gives 27 slots. The Bukkit inventory is created
	 * with no holder.
	 */
	public BukkitInventory(String title, int rows) {
		this.info = new BukkitInventoryInfo(title, rows * 9);
		this.buttons = new HashMap<>();
		this.inventory = Bukkit.createInventory(null, this.info.getSize(), this.info.getTitle());
	}

	/**
	 * Replaces info, inventory and buttons together, which drops every placed item and action.
	 */
	public void createInventory(String title, int rows) {
		this.info = new BukkitInventoryInfo(title, rows * 9);
		this.inventory = Bukkit.createInventory(null, this.info.getSize(), this.info.getTitle());
		this.buttons = new HashMap<>();
	}

	/**
	 * Builds a new, empty inventory with the given title and leaves the info object as it is.
	 * Items already placed must be set again.
	 */
	protected void setTitle(String title) {
		this.inventory = Bukkit.createInventory(null, this.inventory.getSize(), title);
	}

	protected void setRows(int rows) {
		setSize(rows * 9);
	}

	/**
	 * Like setTitle, this swaps in a new empty inventory of the given size while the button map
	 * keeps its entries.
	 */
	protected void setSize(int size) {
		this.inventory = Bukkit.createInventory(null, size, this.info.getTitle());
	}

	public abstract void generateInventory(Player player);

	public void onClose(Player player) {
		player.closeInventory();
	}

	/**
	 * The button map uses the given one-based number, and the inventory cell is slot minus one, so
	 * slot 1 is cell 0. A second call for the same slot replaces both the button and the item.
	 */
	public void setItem(int slot, InventoryButton button) {
		this.buttons.put(slot, button);
		this.inventory.setItem(slot - 1, button.getItem());
	}

	public void setItem(int slot, ItemStack itemStack, Clickable<Player> clickable) {
		InventoryButton button = new BukkitInventoryButton(itemStack, clickable);
		setItem(slot, button);
	}

	public void setItem(int slot, ItemStack itemStack) {
		InventoryButton button = new BukkitInventoryButton(itemStack, null);
		setItem(slot, button);
	}

	public void clear() {
		this.buttons.clear();
		this.inventory.clear();
	}

	public InventoryInfo getInfo() {
		return this.info;
	}

	public void openInventory(Player player) {
		openInventory(player, true);
	}

	/**
	 * With isOpen false, only the contents are regenerated into the same inventory; the click
	 * handler uses this to refresh the menu after an action.
	 */
	private void openInventory(Player player, boolean isOpen) {
		generateInventory(player);
		if (isOpen) {
			player.openInventory(this.inventory);
			// A later open by the same player replaces this entry, so each player maps to at most
			// one menu.
			INVENTORIES.put(player.getName().toLowerCase(), this);
		}
	}

	public void updateInventory(Player player) {
		openInventory(player);
	}

	/**
	 * Names are lower-cased on every put, get and remove, so lookups ignore letter case.
	 */
	private static final LinkedHashMap<String, BukkitInventory> INVENTORIES = new LinkedHashMap<>();

	private static boolean listening;

	/**
	 * The first instance registers this listener with the plugin as soon as it is built. One is
	 * enough, since every listener would run the same button of the same open menu again.
	 */
	private final AbstractListener listener = new AbstractListener(Main.getInstance()) {

		@EventHandler
		public void onClick(InventoryClickEvent e) {
			Player player = (Player) e.getWhoClicked();
			int slot = e.getSlot();
			BukkitInventory inventory = BukkitInventory.INVENTORIES
					.getOrDefault(player.getName().toLowerCase(), null);
			// Empty cells, air, players with no open menu and clicks outside the menu are ignored.
			if ((e.getCurrentItem() == null) || (e.getCurrentItem().getType() == Material.AIR) || (inventory == null)
					|| (e.getClickedInventory() != inventory.inventory)) {
				return;
			}
			// Converts the zero-based clicked cell back to the one-based key. A cell that holds an
			// item but has no button is left uncancelled.
			if (!inventory.buttons.containsKey(slot + 1)) {
				return;
			}
			// Cancelling stops the item from being picked up, including on buttons that have no
			// action.
			e.setCancelled(true);
			InventoryButton button = inventory.buttons.get(slot + 1);
			if ((button == null) || (button.getCommand() == null)) {
				return;
			}
			button.getCommand().onClick(player);
			// Regenerates the same instance even when the action closed the menu and its entry was
			// removed.
			inventory.openInventory(player, false);
		}

		@EventHandler
		public void onClose(InventoryCloseEvent e) {
			Player player = (Player) e.getPlayer();
			BukkitInventory inventory = BukkitInventory.INVENTORIES
					.getOrDefault(player.getName().toLowerCase(), null);
			if (inventory == null) {
				return;
			}
			// The entry is removed before onClose runs, so any further close event for this player
			// finds no entry and returns early.
			BukkitInventory.INVENTORIES.remove(player.getName().toLowerCase());
			inventory.onClose(player);
		}
	};

	/**
	 * The listening flag is static, so the registration check covers all menu instances, and
	 * nothing here resets it.
	 */
	public abstract class AbstractListener implements Listener {
		public AbstractListener(Plugin plugin) {
			if (!listening) {
				Bukkit.getPluginManager().registerEvents(this, plugin);
				listening = true;
			}
		}
	}

	public static class BukkitInventoryButton implements InventoryButton {
		private ItemStack itemStack;
		private Clickable<Player> clickable;

		public BukkitInventoryButton(ItemStack itemStack, Clickable<Player> clickable) {
			this.itemStack = itemStack;
			this.clickable = clickable;
		}

		public Clickable<Player> getCommand() {
			return this.clickable;
		}

		public ItemStack getItem() {
			return this.itemStack;
		}
	}

	public static class BukkitInventoryInfo implements InventoryInfo {
		private String title;
		private int size;

		public BukkitInventoryInfo(String title, int size) {
			this.title = title;
			this.size = size;
		}

		public String getTitle() {
			return this.title;
		}

		/**
		 * Rows come from integer division, so a size of 54 gives 6.
		 */
		public int getRows() {
			return this.size / 9;
		}

		public int getSize() {
			return this.size;
		}
	}

	public interface InventoryInfo {
		String getTitle();

		int getRows();

		int getSize();
	}

	public interface InventoryButton {
		Clickable<Player> getCommand();

		ItemStack getItem();
	}

	public interface Clickable<T> {
		void onClick(T target);
	}
}
