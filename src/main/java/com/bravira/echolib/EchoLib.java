/*
 * Fabric mod entry point whose initializer only prints a load message to standard output.
 */
package com.bravira.echolib;

import net.fabricmc.api.ModInitializer;

/**
 * Главный класс библиотеки EchoLib.
 */
public class EchoLib implements ModInitializer {
    public static final String MOD_ID = "echolib";

    @Override
    public void onInitialize() {
        System.out.println("[EchoLib] Config library loaded!");
    }
}
