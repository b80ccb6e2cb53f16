package com.bravira.echolib.example;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import com.bravira.echolib.api.EchoLibAPI;
import com.bravira.echolib.api.EchoLibCategory;
import com.bravira.echolib.api.EchoLibScreenFactory;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.fabricmc.api.ModInitializer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Does the hosts' part where neither Fabric's loader nor Minecraft runs: starts EchoLib from its
 * fabric.mod.json, builds a config screen as a client mod would, opens it and draws one frame.
 */
public class ExampleClient {
    /**
     * Each field starts at the default given to its entry below.
     */
    private static int renderDistance = 12;
    private static boolean showFps = true;
    private static long seed = 42L;
    private static String playerName = "Steve";

    public static void main(String[] args) throws Exception {
        startMods();

        // The builder runs again on every create, so each screen gets its own fresh categories.
        EchoLibScreenFactory factory = EchoLibAPI.createFactory("Example Config", screen -> {
            EchoLibCategory video = screen.addCategory("Video");
            video.addIntEntry("Render Distance", () -> renderDistance, value -> renderDistance = value, 12)
                .setDescription("Chunks drawn around the player");
            video.addBooleanEntry("Show FPS", () -> showFps, value -> showFps = value, true);
            EchoLibCategory world = screen.addCategory("World");
            world.addLongEntry("Seed", () -> seed, value -> seed = value, 42L);
            world.addStringEntry("Player Name", () -> playerName, value -> playerName = value, "Steve")
                .setDescription("Name shown above the player");
            screen.setSaveAction(() -> System.out.println("Saved: renderDistance=" + renderDistance
                + " showFps=" + showFps + " seed=" + seed + " playerName=" + playerName));
        });

        Minecraft minecraft = new Minecraft(400, 300);
        // With a null parent, Done or Cancel leave no screen open.
        minecraft.setScreen(factory.create(null));
        GuiGraphics graphics = new GuiGraphics();
        // The mouse rests on the first value box, so its description is drawn as a tooltip.
        minecraft.screen.render(graphics, 240, 75, 0);
        graphics.calls().forEach(System.out::println);
    }

    /**
     * The loader's part: creates each class that the main entrypoint of fabric.mod.json names and
     * calls its onInitialize.
     */
    public static void startMods() throws IOException, ReflectiveOperationException {
        // If fabric.mod.json is not on the classpath, the stream is null and the reader
        // constructor throws NullPointerException.
        try (Reader reader = new InputStreamReader(
                ExampleClient.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            // Entrypoints run in the order listed. A missing entrypoints object or main array ends
            // in NullPointerException.
            for (JsonElement entrypoint : JsonParser.parseReader(reader).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                // Each entry must be a plain class-name string, naming a class that implements
                // ModInitializer and has an accessible no-argument constructor.
                ModInitializer mod = (ModInitializer) Class.forName(entrypoint.getAsString())
                    .getDeclaredConstructor().newInstance();
                mod.onInitialize();
            }
        }
    }
}
