// Stand-in of Minecraft's class, for building and running EchoLib here; not the real game.
package net.minecraft;

/**
 * Only four values here; the game's enum has many more.
 */
public enum ChatFormatting {
    WHITE, GRAY, RED, GREEN
}
