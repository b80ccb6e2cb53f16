package com.bravira.echolib.api;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * API per creare configurazioni EchoLib facilmente.
 */
@Environment(EnvType.CLIENT)
public class EchoLibAPI {
    
    /**
     * Crea un nuovo EchoLibScreen con titolo.
     * 
     * @param parent Screen genitore (usa null per root)
     * @param title Titolo della configurazione
     * @return Istanza di EchoLibScreen
     */
    public static EchoLibScreen createScreen(Screen parent, String title) {
        // A null parent is allowed; closing the screen then sets a null screen.
        return new EchoLibScreen(parent, Component.literal(title));
    }
    
    /**
     * Crea una factory che costruisce lo screen e lo passa al configuratore.
     */
    public static EchoLibScreenFactory createFactory(String title, Consumer<EchoLibScreen> configurator) {
        // The configurator runs on every call, so each parent gets a freshly built screen with its
        // own categories and entries.
        return (parent) -> {
            EchoLibScreen screen = createScreen(parent, title);
            configurator.accept(screen);
            return screen;
        };
    }
}
