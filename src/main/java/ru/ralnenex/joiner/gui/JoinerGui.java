/*
 * Shows the joiners of one category as a paged menu and lets the viewer select or buy them.
 * loadItems walks every joiner and keeps those whose category matches case-insensitively. For each
 * one it picks a status line and an item material from config, builds a click action, and counts
 * the entry into the counters that getInfoButton later prints. The click action decides what to do
 * by looking for the status line in the item's own lore, so the config strings also serve as
 * markers. generateInventory adds a back button to the category menu and an info button.
 */
package ru.ralnenex.joiner.gui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ru.ralnenex.joiner.Joiner;
import ru.ralnenex.joiner.JoinerManager;
import ru.ralnenex.joiner.Main;
import ru.ralnenex.joiner.gui.api.PagedBukkitInventory;
import ru.ralnenex.joiner.utils.ColorUtil;
import ru.ralnenex.joiner.utils.ItemUtil;
import ru.ralnenex.joiner.utils.VaultUtil;

public class JoinerGui extends PagedBukkitInventory {

	/**
	 * These counters are filled by loadItems and read by getInfoButton. for_buy counts each
	 * unpurchased joiner once, in one of the two balance branches.
	 */
	int availablemsgs;
	/**
	 * Incremented once for each joiner in the viewed category, before any status is chosen.
	 */
	int totalMessage;
	int for_buy;

	/**
	 * The category string goes to the paged base and is read back through getCategory when joiners
	 * are filtered.
	 */
	public JoinerGui(String category) {
		super(ColorUtil.color(Main.getInstance().getConfig().getString("gui.joiner.title")), category);
	}

	@Override
	public LinkedHashMap<ItemStack, Clickable<Player>> loadItems() {
		LinkedHashMap<ItemStack, Clickable<Player>> items = new LinkedHashMap<>();

		for (Joiner joiner : JoinerManager.getJoinerList()) {
			String line = null;
			String material = null;

			// Lore is built for every joiner, including those of other categories that are skipped
			// next. Each item gets its own list, and the click action below captures that list.
			List<String> lore = JoinerManager.getListMessage("joiner." + joiner.getName() + ".lore",
					new JoinerManager.ReplaceData("%prefix%",
							ColorUtil.color(VaultUtil.getChat().getPlayerPrefix(getViewer()))),
					new JoinerManager.ReplaceData("%suffix%",
							ColorUtil.color(VaultUtil.getChat().getPlayerSuffix(getViewer()))),
					new JoinerManager.ReplaceData("%player%", getViewer().getName()));

			// The status checks run in order without else, so the last matching block wins. Take
			// an unpurchased joiner priced 100 and a viewer with no permission. With balance 50,
			// money-short is set first, then the permission block replaces it with dont-have. With
			// balance 150, dont-have is set and then replaced by buy.
			if (joiner.getCategory().equalsIgnoreCase(getCategory())) {
				totalMessage++;
				// Не хватило денег
				if (VaultUtil.getEconomy().getBalance(getViewer()) < joiner.getPrice()
						&& !JoinerManager.getPurchased(getViewer().getName()).contains(joiner.getName())) {
					line = ColorUtil.color(Main.getInstance().getConfig().getString("gui.joiner.strings.dont-have-money"));
					material = Main.getInstance().getConfig().getString("gui.joiner.items.not-allowed");
					for_buy++;
				}
				// Уже выбрано
				if (JoinerManager.getSelected(getViewer().getName()).equalsIgnoreCase(joiner.getName())) {
					line = ColorUtil.color(Main.getInstance().getConfig().getString("gui.joiner.strings.already-selected"));
					material = Main.getInstance().getConfig().getString("gui.joiner.items.already-selected");
					availablemsgs++;
				}
				// Выбрать
				if (JoinerManager.getPurchased(getViewer().getName()).contains(joiner.getName())
						& !JoinerManager.getSelected(getViewer().getName()).equalsIgnoreCase(joiner.getName())) {
					line = ColorUtil.color(Main.getInstance().getConfig().getString("gui.joiner.strings.select"));
					material = Main.getInstance().getConfig().getString("gui.joiner.items.allowed");
					availablemsgs++;
				}
				// Не имеет разрешение
				if (!getViewer().hasPermission(joiner.getPermission())
						& !JoinerManager.getPurchased(getViewer().getName()).contains(joiner.getName())) {
					line = ColorUtil.color(Main.getInstance().getConfig().getString("gui.joiner.strings.dont-have"));
					material = Main.getInstance().getConfig().getString("gui.joiner.items.not-allowed");
				}
				// Хватает денег на покупку
				if (VaultUtil.getEconomy().getBalance(getViewer()) >= joiner.getPrice()
						& !JoinerManager.getPurchased(getViewer().getName()).contains(joiner.getName())) {
					line = ColorUtil.color(Main.getInstance().getConfig().getString("gui.joiner.strings.buy"));
					material = Main.getInstance().getConfig().getString("gui.joiner.items.for-buy");
					for_buy++;
				}

				// The status line is appended last, so it becomes the final lore line and is what
				// the click action searches for.
				lore.add(line);
				// Items are keyed by ItemStack in a LinkedHashMap, which keeps the order of the
				// joiner list for the paged base.
				items.put(ItemUtil.createItemStack(Material.valueOf(material), joiner.getDisplayname(), lore),
						(player) -> {
							// Clicks on money-short, already-selected or no-permission entries do
							// nothing. Only the select and buy markers lead to an action.
							if (!lore.contains(ColorUtil
									.color(Main.getInstance().getConfig().getString("gui.joiner.strings.dont-have-money")))
									&& !lore.contains(ColorUtil.color(Main.getInstance().getConfig()
											.getString("gui.joiner.strings.already-selected")))
									&& !lore.contains(ColorUtil
											.color(Main.getInstance().getConfig().getString("gui.joiner.strings.dont-have")))) {

								if (lore.contains(ColorUtil
										.color(Main.getInstance().getConfig().getString("gui.joiner.strings.select")))) {
									JoinerManager.setSelected(player.getName(), joiner.getName());
									player.sendMessage(ColorUtil.color(Main.getInstance().getConfig()
											.getString("messages.select").replace("%joiner%", joiner.getDisplayname())));
									player.closeInventory();
								}

								if (lore.contains(ColorUtil
										.color(Main.getInstance().getConfig().getString("gui.joiner.strings.buy")))) {
									// Balance is checked again at click time because it may have
									// changed after the menu was built. On a short balance or a
									// failed withdrawal the menu closes and nothing is recorded.
									if (VaultUtil.getEconomy().getBalance(player) < joiner.getPrice()
											|| !VaultUtil.getEconomy().withdrawPlayer(player, joiner.getPrice())
													.transactionSuccess()) {
										player.closeInventory();
										return;
									}
									player.sendMessage(ColorUtil.color(Main.getInstance().getConfig()
											.getString("messages.buy")
											.replace("%price%", String.valueOf(joiner.getPrice()))
											.replace("%joiner%", joiner.getDisplayname())));
									// The purchase is recorded only after a successful withdrawal,
									// and the new joiner is selected at once.
									JoinerManager.addPurchased(player.getName(), joiner.getName());
									JoinerManager.setSelected(player.getName(), joiner.getName());
									player.closeInventory();
								}
							}
						});
			}
		}
		return items;
	}

	@Override
	public List<Integer> loadSlots() {
		List<Integer> list = new ArrayList<>();
		// Produces 21 one-based slot numbers in three runs of seven: 20 to 26, 29 to 35 and 38 to
		// 44. Each run starts nine after the previous one, so it sits one row lower.
		for (int i = 0; i < 7; i++) {
			list.add(20 + i);
		}
		for (int i = 0; i < 7; i++) {
			list.add(29 + i);
		}
		for (int i = 0; i < 7; i++) {
			list.add(38 + i);
		}
		return list;
	}

	@Override
	public void generateInventory(Player player) {
		// Slots are one-based as in the base. Slot 50 holds the back button, which opens a new
		// category menu; slot 5 holds the info button, which has no click action.
		setItem(50, getCloseButton(), (clicker) -> new CategoryGui().openInventory(clicker));
		setItem(5, getInfoButton());
	}

	public ItemStack getCloseButton() {
		String material = Main.getInstance().getConfig().getString("gui.joiner.buttons.close.item.material");
		String url = Main.getInstance().getConfig().getString("gui.joiner.buttons.close.item.head");
		// HEAD, in any letter case, picks a skull from the head URL; any other value is passed to
		// Material.valueOf.
		if(!material.equalsIgnoreCase("HEAD")) {
			return ItemUtil.createItemStack(Material.valueOf(material), ColorUtil.color(Main.getInstance().getConfig().getString("gui.joiner.buttons.close.displayname")), JoinerManager.getListMessage("gui.joiner.buttons.close.lore"));
			} 
			else {
				return ItemUtil.createSkullByURL(url, ColorUtil.color(Main.getInstance().getConfig().getString("gui.joiner.buttons.close.displayname")), JoinerManager.getListMessage("gui.joiner.buttons.close.lore"));
		}
	}

	/**
	 * Shows the counters gathered by loadItems on this instance. The two branches fill %for-buy%
	 * differently: the item branch uses for_buy, while the skull branch uses totalMessage minus
	 * availablemsgs.
	 */
	public ItemStack getInfoButton() {
		double balance = VaultUtil.getEconomy().getBalance(getViewer());
		String material = Main.getInstance().getConfig().getString("gui.joiner.buttons.info.item.material");
		String url = Main.getInstance().getConfig().getString("gui.joiner.buttons.info.item.head");

		if (!material.equalsIgnoreCase("HEAD")) {
			return ItemUtil.createItemStack(Material.valueOf(material),
					ColorUtil.color(Main.getInstance().getConfig().getString("gui.joiner.buttons.info.displayname")),
					JoinerManager.getListMessage("gui.joiner.buttons.info.lore",
							new JoinerManager.ReplaceData("%total%", totalMessage),
							new JoinerManager.ReplaceData("%buy%", availablemsgs),
							new JoinerManager.ReplaceData("%for-buy%", for_buy),
							new JoinerManager.ReplaceData("%balance%", balance)));

		} else {
			return ItemUtil.createSkullByURL(url,
					ColorUtil.color(Main.getInstance().getConfig().getString("gui.joiner.buttons.info.displayname")),
					JoinerManager.getListMessage("gui.joiner.buttons.info.lore",
							new JoinerManager.ReplaceData("%total%", totalMessage),
							new JoinerManager.ReplaceData("%buy%", availablemsgs),
							new JoinerManager.ReplaceData("%for-buy%", totalMessage - availablemsgs),
							new JoinerManager.ReplaceData("%balance%", balance)));
		}

	}

//	Создание своего джойнера
	public ItemStack getCustom() {
		// Built the same way as the close button, but from the gui.joiner.buttons.custom section.
		// It returns only the item and attaches no action.
		String material = Main.getInstance().getConfig().getString("gui.joiner.buttons.custom.item.material");
		String url = Main.getInstance().getConfig().getString("gui.joiner.buttons.custom.item.head");
		if(!material.equalsIgnoreCase("HEAD")) {
			return ItemUtil.createItemStack(Material.valueOf(material), ColorUtil.color(Main.getInstance().getConfig().getString("gui.joiner.buttons.custom.displayname")), JoinerManager.getListMessage("gui.joiner.buttons.custom.lore"));
			} 
			else {
				return ItemUtil.createSkullByURL(url, ColorUtil.color(Main.getInstance().getConfig().getString("gui.joiner.buttons.custom.displayname")), JoinerManager.getListMessage("gui.joiner.buttons.custom.lore"));
		}
	}

}
