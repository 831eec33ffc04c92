// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), not served by Maven Central:
// an in-memory tree per database URL, in the app's process, with references, pushes, queries and listeners.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();
    final Map<String, Object> root = new LinkedHashMap<>();
    final List<Query.Registration> registrations = new ArrayList<>();
    final Handler handler = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    public static synchronized FirebaseDatabase getInstance(String url) {
        String key = url.endsWith("/") ? url : url + "/";
        FirebaseDatabase db = INSTANCES.get(key);
        if (db == null) {
            db = new FirebaseDatabase();
            INSTANCES.put(key, db);
        }
        return db;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** Tests: forget every database. */
    public static synchronized void reset() {
        INSTANCES.clear();
    }

    static List<String> split(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) out.add(s);
        return out;
    }

    @SuppressWarnings("unchecked")
    synchronized Object get(String path) {
        Object node = root;
        for (String s : split(path)) {
            if (!(node instanceof Map)) return null;
            node = ((Map<String, Object>) node).get(s);
            if (node == null) return null;
        }
        return node == root && root.isEmpty() ? null : node;
    }

    @SuppressWarnings("unchecked")
    synchronized void set(String path, Object value) {
        List<String> parts = split(path);
        Object plain = toPlain(value);
        if (parts.isEmpty()) {
            root.clear();
            // A non-map value written at the root leaves the tree empty; the library stores it as
            // the root's value.
            if (plain instanceof Map) root.putAll((Map<String, Object>) plain);
        } else {
            Map<String, Object> node = root;
            for (int i = 0; i < parts.size() - 1; i++) {
                Object next = node.get(parts.get(i));
                if (!(next instanceof Map)) {
                    next = new LinkedHashMap<String, Object>();
                    node.put(parts.get(i), next);
                }
                node = (Map<String, Object>) next;
            }
            if (plain == null) node.remove(parts.get(parts.size() - 1));
            else node.put(parts.get(parts.size() - 1), plain);
            prune(root);
        }
        fire();
    }

    @SuppressWarnings("unchecked")
    private static boolean prune(Map<String, Object> m) {
        m.values().removeIf(v -> v instanceof Map && prune((Map<String, Object>) v));
        return m.isEmpty();
    }

    /** Beans, maps, lists and primitives become the tree's plain values (Map, Long, Double, String, Boolean). */
    @SuppressWarnings("unchecked")
    static Object toPlain(Object value) {
        if (value == null) return null;
        // TIMESTAMP is filled from this device's clock at write time; the library lets the server
        // fill it in.
        if (value instanceof Map && ServerValue.TIMESTAMP.equals(value)) return System.currentTimeMillis();
        if (value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Number) {
            Number n = (Number) value;
            return (n instanceof Double || n instanceof Float) && n.doubleValue() != Math.rint(n.doubleValue())
                    ? (Object) n.doubleValue() : (Object) n.longValue();
        }
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object v = toPlain(e.getValue());
                if (v != null) out.put(String.valueOf(e.getKey()), v);
            }
            return out;
        }
        if (value instanceof List) {
            Map<String, Object> out = new LinkedHashMap<>();
            List<?> l = (List<?>) value;
            for (int i = 0; i < l.size(); i++) {
                Object v = toPlain(l.get(i));
                if (v != null) out.put(String.valueOf(i), v);
            }
            return out;
        }
        JsonElement tree = GSON.toJsonTree(value);
        return toPlain(GSON.fromJson(tree, Map.class));
    }

    static <T> T convert(Object plain, Class<T> type) {
        if (plain == null) return null;
        if (type.isInstance(plain)) return type.cast(plain);
        return GSON.fromJson(GSON.toJsonTree(plain), type);
    }

    synchronized void fire() {
        for (Query.Registration r : new ArrayList<>(registrations)) r.check();
    }
}
