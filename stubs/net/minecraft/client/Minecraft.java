// Stand-in of Minecraft's class, for building and running EchoLib here; not the real game.
// A window of a given size that holds the current screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    public final Font font = new Font();
    public final int width;
    public final int height;
    public Screen screen;

    public Minecraft(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setScreen(Screen screen) {
        // Null stays null here, while outside a world the game opens its title screen instead.
        this.screen = screen;
        if (screen != null) {
            screen.init(this, width, height);
        }
    }
}
