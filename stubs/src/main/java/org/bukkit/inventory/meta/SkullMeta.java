package org.bukkit.inventory.meta;

import org.bukkit.profile.PlayerProfile;

/**
 * Stand-in for Bukkit's SkullMeta: the profile whose skin a player head shows.
 */
public class SkullMeta extends ItemMeta {
    private PlayerProfile ownerProfile;

    public PlayerProfile getOwnerProfile() {
        return ownerProfile;
    }

    public void setOwnerProfile(PlayerProfile profile) {
        this.ownerProfile = profile;
    }
}
