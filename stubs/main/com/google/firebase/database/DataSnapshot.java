/*
 * Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database): the data at
 * a path of the in-memory FirebaseDatabase of this folder, as it was when read.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** A plain value, a Map of the children by key, or null where there is no data. */
    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> valueType) {
        // Only casts, so a node, held as a Map, fails for a data class; Firebase builds that class
        // from the node.
        return valueType.cast(value);
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(FirebaseDatabase.at(value, FirebaseDatabase.segments(path)));
    }

    /** The children in the order of their keys. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }
}
