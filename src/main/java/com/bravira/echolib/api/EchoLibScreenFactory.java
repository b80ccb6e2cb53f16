package com.bravira.echolib.api;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.screens.Screen;

/**
 * Factory per creare EchoLibScreen integrabili facilmente.
 */
@FunctionalInterface
@Environment(EnvType.CLIENT)
public interface EchoLibScreenFactory {
    /**
     * Crea uno screen di configurazione come child dello screen parent.
     * 
     * @param parent Lo screen genitore per il ritorno
     * @return Lo screen configurato
     */
    Screen create(Screen parent);
}
