package org.bukkit.profile;

import java.net.URL;

/**
 * Stand-in for Bukkit's PlayerTextures: the skin URL of a profile.
 */
public class PlayerTextures {
    private URL skin;

    public URL getSkin() {
        return skin;
    }

    public void setSkin(URL skinUrl) {
        this.skin = skinUrl;
    }
}
