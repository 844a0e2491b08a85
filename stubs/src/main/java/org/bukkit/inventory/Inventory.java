package org.bukkit.inventory;

import java.util.Arrays;

/**
 * Stand-in for a chest inventory: its 0-based cells and the title it was made with.
 */
public class Inventory {
    public final String title;
    private final ItemStack[] contents;

    public Inventory(int size, String title) {
        this.contents = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return contents.length;
    }

    public ItemStack getItem(int index) {
        return contents[index];
    }

    public void setItem(int index, ItemStack item) {
        contents[index] = item;
    }

    public void clear() {
        Arrays.fill(contents, null);
    }
}
