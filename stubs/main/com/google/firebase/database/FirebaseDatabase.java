/*
 * Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database): no registry
 * here serves it and its server can't be reached. One database for the process, the shared store
 * that every device's app talks to, kept in memory as a tree of values by path. Only the members
 * that the app calls.
 */
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private record Watch(List<String> path, ValueEventListener listener) {
    }

    /** Inner nodes are maps by key; a node is replaced, never changed, so snapshots stay as they were. */
    private Object root;
    private final List<Watch> watches = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        // Paths are not checked; Firebase rejects segments containing ., #, $, [ or ].
        return new DatabaseReference(this, segments(path));
    }

    synchronized void addListener(List<String> path, ValueEventListener listener) {
        watches.add(new Watch(path, listener));
        readOnce(path, listener);
    }

    synchronized void readOnce(List<String> path, ValueEventListener listener) {
        listener.onDataChange(new DataSnapshot(at(root, path)));
    }

    /** Stores the value at the path (null removes it) and tells each listener at, above or under it. */
    synchronized void setValue(List<String> path, Object value) {
        root = with(root, path, toData(value));
        for (Watch watch : new ArrayList<>(watches)) {
            int common = Math.min(path.size(), watch.path.size());
            // Notifies every listener under the written path even when its data stayed the same.
            // Firebase calls a value listener only when the data at its path changes.
            if (path.subList(0, common).equals(watch.path.subList(0, common))) {
                watch.listener.onDataChange(new DataSnapshot(at(root, watch.path)));
            }
        }
    }

    static List<String> segments(String path) {
        List<String> segments = new ArrayList<>(Arrays.asList(path.split("/")));
        segments.removeIf(String::isEmpty);
        return segments;
    }

    static Object at(Object node, List<String> path) {
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    private static Object with(Object node, List<String> path, Object value) {
        if (path.isEmpty()) {
            return value;
        }
        Map<String, Object> copy = new TreeMap<>();
        if (node instanceof Map) {
            copy.putAll(castMap(node));
        }
        Object child = with(copy.get(path.get(0)), path.subList(1, path.size()), value);
        if (child == null) {
            copy.remove(path.get(0));
        } else {
            copy.put(path.get(0), child);
        }
        return copy.isEmpty() ? null : copy;
    }

    /** Plain values stay; a map or a data object (by its getters) becomes a node. */
    private static Object toData(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> node = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putData(node, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else {
            // Only get-prefixed getters are read; Firebase also reads is-getters and public
            // fields. Firebase also stores a List by index, which this path drops because a List
            // has no such getters.
            for (Method getter : value.getClass().getMethods()) {
                String name = getter.getName();
                if (name.startsWith("get") && name.length() > 3 && !name.equals("getClass")
                        && getter.getParameterCount() == 0 && !Modifier.isStatic(getter.getModifiers())) {
                    try {
                        putData(node, Character.toLowerCase(name.charAt(3)) + name.substring(4), getter.invoke(value));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalArgumentException("Cannot read " + name + " of " + value, e);
                    }
                }
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static void putData(Map<String, Object> node, String key, Object value) {
        Object data = toData(value);
        if (data != null) {
            node.put(key, data);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object node) {
        return (Map<String, Object>) node;
    }
}
