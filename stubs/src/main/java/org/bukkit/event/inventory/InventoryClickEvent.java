package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Bukkit's InventoryClickEvent: a click on one 0-based cell of the open inventory or of
 * the player's own one.
 */
public class InventoryClickEvent extends Event {
    private final Player whoClicked;
    private final int slot;
    private final ItemStack currentItem;
    private final Inventory clickedInventory;
    private boolean cancelled;

    public InventoryClickEvent(Player whoClicked, int slot, ItemStack currentItem, Inventory clickedInventory) {
        this.whoClicked = whoClicked;
        this.slot = slot;
        this.currentItem = currentItem;
        this.clickedInventory = clickedInventory;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public int getSlot() {
        return slot;
    }

    public ItemStack getCurrentItem() {
        return currentItem;
    }

    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    /**
     * Only stores the flag, which nothing here reads; on a Bukkit server a cancelled click leaves
     * the items in place.
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
