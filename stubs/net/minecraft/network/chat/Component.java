// Stand-in of Minecraft's class, for building and running EchoLib here; not the real game.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Component {
    private final String text;
    private final ChatFormatting formatting;

    private Component(String text, ChatFormatting formatting) {
        this.text = text;
        this.formatting = formatting;
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    /**
     * This returns a copy; the game's withStyle changes the component itself and returns it.
     */
    public Component withStyle(ChatFormatting formatting) {
        return new Component(text, formatting);
    }

    /** The formatting last given with withStyle, or null. */
    public ChatFormatting getFormatting() {
        return formatting;
    }

    public String getString() {
        return text;
    }
}
