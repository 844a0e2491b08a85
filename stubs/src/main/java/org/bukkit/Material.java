package org.bukkit;

/**
 * Stand-in for Bukkit's Material: only the names that the plug-in and its config.yml use.
 */
public enum Material {
    AIR, ARROW, BARRIER, BOOK, EMERALD, GRAY_DYE, LIME_DYE, NAME_TAG, ORANGE_DYE, PAPER, PLAYER_HEAD
}
