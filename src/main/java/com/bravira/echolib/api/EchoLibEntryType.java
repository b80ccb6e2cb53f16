/*
 * Turns an entry into an editable widget: each built-in constant builds a widget seeded from the
 * entry's getter and writes every user change straight back through the entry's setter, so values
 * change live while the screen is open. Text-field types push on each keystroke, and the boolean
 * type pushes on each click.
 */
package com.bravira.echolib.api;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

/**
 * Classe base per i tipi di entry.
 */
@Environment(EnvType.CLIENT)
public abstract class EchoLibEntryType<T> {
    /**
     * Crea il widget per questo tipo di entry.
     */
    public abstract AbstractWidget createWidget(EchoLibEntry<T> entry, int x, int y, int width, int height, Font textRenderer);
    
    // Tipi built-in
    public static final EchoLibEntryType<Integer> INTEGER = new EchoLibEntryType<Integer>() {
        @Override
        public AbstractWidget createWidget(EchoLibEntry<Integer> entry, int x, int y, int width, int height, Font textRenderer) {
            EditBox field = new EditBox(textRenderer, x, y, width, height, Component.literal(entry.name));
            field.setValue(String.valueOf(entry.getValue()));
            // Runs on every edit. Text that does not parse, such as "", "-" or "12a", or that
            // overflows int, such as "3000000000", is dropped, and the entry keeps its last valid
            // value.
            field.setResponder(text -> {
                try {
                    int value = Integer.parseInt(text);
                    entry.setValue(value);
                } catch (NumberFormatException ignored) {
                }
            });
            return field;
        }
    };
    
    public static final EchoLibEntryType<Long> LONG = new EchoLibEntryType<Long>() {
        @Override
        public AbstractWidget createWidget(EchoLibEntry<Long> entry, int x, int y, int width, int height, Font textRenderer) {
            EditBox field = new EditBox(textRenderer, x, y, width, height, Component.literal(entry.name));
            field.setValue(String.valueOf(entry.getValue()));
            // Works like the integer responder but parses as long, so "3000000000" is stored while
            // text past the long range is ignored.
            field.setResponder(text -> {
                try {
                    long value = Long.parseLong(text);
                    entry.setValue(value);
                } catch (NumberFormatException ignored) {
                }
            });
            return field;
        }
    };
    
    public static final EchoLibEntryType<Boolean> BOOLEAN = new EchoLibEntryType<Boolean>() {
        @Override
        public AbstractWidget createWidget(EchoLibEntry<Boolean> entry, int x, int y, int width, int height, Font textRenderer) {
            // The label and colour are fixed from the value at build time, and only a click
            // updates them.
            return Button.builder(
                Component.literal(entry.getValue() ? "Yes" : "No")
                    .withStyle(entry.getValue() ? ChatFormatting.GREEN : ChatFormatting.RED),
                button -> {
                    // Reads the current value again rather than the one shown at creation, then
                    // relabels the button so its text and colour follow the new value.
                    boolean newValue = !entry.getValue();
                    entry.setValue(newValue);
                    button.setMessage(Component.literal(newValue ? "Yes" : "No")
                        .withStyle(newValue ? ChatFormatting.GREEN : ChatFormatting.RED));
                }
            ).bounds(x, y, width, height).build();
        }
    };
    
    public static final EchoLibEntryType<String> STRING = new EchoLibEntryType<String>() {
        @Override
        public AbstractWidget createWidget(EchoLibEntry<String> entry, int x, int y, int width, int height, Font textRenderer) {
            EditBox field = new EditBox(textRenderer, x, y, width, height, Component.literal(entry.name));
            field.setValue(entry.getValue());
            // Every change, including an empty field, is written as-is with no parsing or check.
            field.setResponder(text -> entry.setValue(text));
            return field;
        }
    };
}
