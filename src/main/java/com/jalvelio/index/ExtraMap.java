/*
 * Holds a scan entry's extra attributes in an ImmutableMap. empty() returns one shared instance,
 * of() builds a map with a single pair, and get returns null for a key that is absent.
 */
package com.jalvelio.index;

import com.google.common.collect.ImmutableMap;

import javax.annotation.Nullable;

/**
 * Immutable extra attributes of a scan entry, as String keys and values.
 */
public final class ExtraMap {

    /**
     * One instance is enough, because an empty immutable map can never change.
     */
    private static final ExtraMap EMPTY = new ExtraMap(ImmutableMap.<String, String>of());

    private final ImmutableMap<String, String> values;

    private ExtraMap(ImmutableMap<String, String> values) {
        this.values = values;
    }

    public static ExtraMap empty() {
        return EMPTY;
    }

    /**
     * ImmutableMap.of rejects a null key or value with a NullPointerException.
     */
    public static ExtraMap of(String key, String value) {
        return new ExtraMap(ImmutableMap.of(key, value));
    }

    @Nullable
    public String get(String key) {
        return values.get(key);
    }
}
