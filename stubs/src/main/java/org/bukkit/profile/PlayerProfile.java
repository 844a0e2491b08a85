package org.bukkit.profile;

import java.util.UUID;

/**
 * Stand-in for Bukkit's PlayerProfile: a profile and its textures.
 */
public class PlayerProfile {
    private final UUID uniqueId;
    private final PlayerTextures textures = new PlayerTextures();

    public PlayerProfile(UUID uniqueId) {
        this.uniqueId = uniqueId;
    }

    public PlayerTextures getTextures() {
        return textures;
    }
}
