// Stand-in of Minecraft's class, for building and running EchoLib here; not the real game.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    /** Stores the text and hands it to the responder when one is set, as typing does. */
    public void setValue(String value) {
        // There is no filter or 32-character limit here, unlike the game's EditBox.
        this.value = value;
        if (responder != null) {
            responder.accept(value);
        }
    }

    public String getValue() {
        return value;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        graphics.drawString(null, Component.literal(value), getX() + 4, getY() + 5, 0xFFFFFFFF);
    }
}
