/*
 * Groups config entries under one category name. Each add method builds a typed EchoLibEntry from
 * a name, a getter, a setter, a default value and a matching EchoLibEntryType tag. It appends that
 * entry to the shared entries list in call order and returns the same entry object.
 */
package com.bravira.echolib.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class EchoLibCategory {
    final String name;
    /**
     * Package-private, so other classes in the api package can read it. Names are not checked for
     * duplicates, so adding the same name twice keeps both entries.
     */
    final List<EchoLibEntry<?>> entries = new ArrayList<>();

    public EchoLibCategory(String name) {
        this.name = name;
    }

    /**
     * The primitive default is autoboxed to Integer here.
     */
    public EchoLibEntry<Integer> addIntEntry(String name, Supplier<Integer> getter, Consumer<Integer> setter, int defaultValue) {
        EchoLibEntry<Integer> entry = new EchoLibEntry<>(name, getter, setter, defaultValue, EchoLibEntryType.INTEGER);
        entries.add(entry);
        return entry;
    }

    public EchoLibEntry<Long> addLongEntry(String name, Supplier<Long> getter, Consumer<Long> setter, long defaultValue) {
        EchoLibEntry<Long> entry = new EchoLibEntry<>(name, getter, setter, defaultValue, EchoLibEntryType.LONG);
        entries.add(entry);
        return entry;
    }

    public EchoLibEntry<Boolean> addBooleanEntry(String name, Supplier<Boolean> getter, Consumer<Boolean> setter, boolean defaultValue) {
        EchoLibEntry<Boolean> entry = new EchoLibEntry<>(name, getter, setter, defaultValue, EchoLibEntryType.BOOLEAN);
        entries.add(entry);
        return entry;
    }

    public EchoLibEntry<String> addStringEntry(String name, Supplier<String> getter, Consumer<String> setter, String defaultValue) {
        EchoLibEntry<String> entry = new EchoLibEntry<>(name, getter, setter, defaultValue, EchoLibEntryType.STRING);
        entries.add(entry);
        return entry;
    }
}
