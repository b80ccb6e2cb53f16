// Stand-in of Minecraft's class, for building and running EchoLib here; not the real game.
// It draws no pixels: each call is recorded as one line of text (what, where, the text).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final List<String> calls = new ArrayList<>();

    /** What was drawn, one line a call, in the order drawn. */
    public List<String> calls() {
        return calls;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        calls.add(String.format("fill %d,%d %d,%d #%08X", x1, y1, x2, y2, color));
    }

    /**
     * Font and colour are ignored here; the game draws with both.
     */
    public void drawString(Font font, Component text, int x, int y, int color) {
        calls.add("drawString " + x + "," + y + " " + text.getString());
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        calls.add("drawCenteredString " + x + "," + y + " " + text.getString());
    }

    public void renderTooltip(Font font, Component text, int x, int y) {
        calls.add("renderTooltip " + x + "," + y + " " + text.getString());
    }
}
