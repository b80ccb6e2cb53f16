package com.bravira.echolib.api;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.AbstractWidget;

/**
 * Rappresenta una singola entry di configurazione
 * con getter/setter custom.
 */
@Environment(EnvType.CLIENT)
public class EchoLibEntry<T> {
    final String name;
    final Supplier<T> getter;
    final Consumer<T> setter;
    final T defaultValue;
    final EchoLibEntryType<T> type;
    private String description;

    /**
     * The entry holds no value of its own; every read and write goes through the getter and
     * setter, so the backing field is the only state.
     */
    public EchoLibEntry(
        String name,
        Supplier<T> getter,
        Consumer<T> setter,
        T defaultValue,
        EchoLibEntryType<T> type
    ) {
        this.name = name;
        this.getter = getter;
        this.setter = setter;
        this.defaultValue = defaultValue;
        this.type = type;
        this.description = null;
    }

    /**
     * Imposta una descrizione dell'entry.
     */
    public EchoLibEntry<T> setDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * Ottiene la descrizione dell'entry per i tooltip.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Crea il widget corrispondente al tipo di entry.
     */
    public AbstractWidget createWidget(int x, int y, int width, int height, Font textRenderer) {
        // The entry passes itself so the type's widget can read and write through the same getter
        // and setter.
        return type.createWidget(this, x, y, width, height, textRenderer);
    }

    /**
     * Reset al valore di default.
     */
    public void reset() {
        // The default goes through the setter like any other value, so side effects in the setter
        // also run on reset.
        setter.accept(defaultValue);
    }

    /**
     * Ottiene il valore corrente.
     */
    public T getValue() {
        return getter.get();
    }

    /**
     * Imposta il valore.
     */
    public void setValue(T value) {
        setter.accept(value);
    }
}
