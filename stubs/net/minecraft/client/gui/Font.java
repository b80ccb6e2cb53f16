// Stand-in of Minecraft's class, for building and running EchoLib here; not the real game.
package net.minecraft.client.gui;

public class Font {
}
