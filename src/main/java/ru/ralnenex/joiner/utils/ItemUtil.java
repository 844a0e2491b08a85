/*
 * Builds menu icons. createItemStack sets the name and lore on a new item. createSkullByURL starts
 * from such an item and adds a player profile carrying a skin URL.
 */
package ru.ralnenex.joiner.utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;

public class ItemUtil {

    public static ItemStack createItemStack(Material material, String displayname, List<String> lore) {
        ItemStack itemStack = new ItemStack(material);
        ItemMeta meta = itemStack.getItemMeta();
        meta.setDisplayName(displayname);
        meta.setLore(lore);
        // Bukkit's getItemMeta hands out a copy, so changes reach the item only when set back.
        itemStack.setItemMeta(meta);
        return itemStack;
    }

    /**
     * A player head showing the skin at url, e.g. "http://textures.minecraft.net/texture/<hash>".
     */
    public static ItemStack createSkullByURL(String url, String displayname, List<String> lore) {
        ItemStack itemStack = createItemStack(Material.PLAYER_HEAD, displayname, lore);
        SkullMeta meta = (SkullMeta) itemStack.getItemMeta();
        // A random UUID gives each head a profile of its own, used only to carry the skin.
        PlayerProfile profile = Bukkit.createPlayerProfile(UUID.randomUUID());
        try {
            profile.getTextures().setSkin(new URL(url));
        } catch (MalformedURLException e) {
            // A malformed url is printed, and the head is still returned, with no skin set on its
            // profile.
            e.printStackTrace();
        }
        meta.setOwnerProfile(profile);
        itemStack.setItemMeta(meta);
        return itemStack;
    }
}
