// Stand-in for Firebase Realtime Database's Query (not served by Maven Central): ordering by a child, startAt,
// limitToLast, and value/child listeners that are told about every later write, on the main thread.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    final FirebaseDatabase db;
    final String path;
    String orderByChild;
    Double startAt;
    int limitToLast = -1;

    Query(FirebaseDatabase db, String path) {
        this.db = db;
        this.path = path;
    }

    private Query copy() {
        Query q = new Query(db, path);
        q.orderByChild = orderByChild;
        q.startAt = startAt;
        q.limitToLast = limitToLast;
        return q;
    }

    public Query orderByChild(String child) {
        Query q = copy();
        q.orderByChild = child;
        return q;
    }

    public Query startAt(double value) {
        Query q = copy();
        q.startAt = value;
        return q;
    }

    public Query limitToLast(int limit) {
        Query q = copy();
        q.limitToLast = limit;
        return q;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(db, path);
    }

    /** The node's value as this query sees it: children ordered, filtered and limited. */
    @SuppressWarnings("unchecked")
    Object snapshotValue() {
        Object v = deepCopy(db.get(path));
        if (!(v instanceof Map) || (orderByChild == null && startAt == null && limitToLast < 0)) return v;
        List<Map.Entry<String, Object>> entries = new ArrayList<>(((Map<String, Object>) v).entrySet());
        if (orderByChild != null) {
            entries.sort((a, b) -> Double.compare(number(a.getValue()), number(b.getValue())));
        }
        // Children whose value is not numeric are dropped here, strings included, while Firebase
        // keeps strings after a numeric startAt.
        if (startAt != null) entries.removeIf(e -> number(e.getValue()) < startAt);
        if (limitToLast >= 0 && entries.size() > limitToLast) {
            entries = entries.subList(entries.size() - limitToLast, entries.size());
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : entries) out.put(e.getKey(), e.getValue());
        return out.isEmpty() ? null : out;
    }

    /**
     * Child values that are neither numbers nor numeric strings sort as negative infinity here,
     * and numeric strings sort as numbers. Firebase puts nulls first, then booleans, then numbers,
     * then strings in lexical order, and breaks ties by key.
     */
    private double number(Object child) {
        Object v = child instanceof Map && orderByChild != null ? ((Map<?, ?>) child).get(orderByChild) : child;
        if (v instanceof Number) return ((Number) v).doubleValue();
        try {
            return Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return Double.NEGATIVE_INFINITY;
        }
    }

    @SuppressWarnings("unchecked")
    static Object deepCopy(Object v) {
        if (!(v instanceof Map)) return v;
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) out.put(e.getKey(), deepCopy(e.getValue()));
        return out;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        register(new Registration(this, listener, null, false));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        register(new Registration(this, listener, null, true));
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        register(new Registration(this, null, listener, false));
        return listener;
    }

    /**
     * Removes the listener from every query on this database, not only from this query as Firebase
     * does.
     */
    public void removeEventListener(ValueEventListener listener) {
        synchronized (db) {
            db.registrations.removeIf(r -> r.value == listener);
        }
    }

    public void removeEventListener(ChildEventListener listener) {
        synchronized (db) {
            db.registrations.removeIf(r -> r.child == listener);
        }
    }

    private void register(Registration r) {
        synchronized (db) {
            db.registrations.add(r);
            r.check();
        }
    }

    static final class Registration {
        final Query query;
        final ValueEventListener value;
        final ChildEventListener child;
        final boolean single;
        private boolean delivered;
        private Object last;
        private Map<String, Object> lastChildren = new LinkedHashMap<>();

        Registration(Query query, ValueEventListener value, ChildEventListener child, boolean single) {
            this.query = query;
            this.value = value;
            this.child = child;
            this.single = single;
        }

        /**
         * No listener here ever gets onCancelled, and child listeners never get onChildMoved;
         * Firebase sends these on a denied read and on a reorder.
         */
        @SuppressWarnings("unchecked")
        void check() {
            Object now = query.snapshotValue();
            DatabaseReference ref = query.getRef();
            if (value != null) {
                if (delivered && Objects.equals(now, last)) return;
                delivered = true;
                last = now;
                if (single) query.db.registrations.remove(this);
                DataSnapshot snap = new DataSnapshot(ref, now);
                query.db.handler.post(() -> {
                    if (single || query.db.registrations.contains(this)) value.onDataChange(snap);
                });
                return;
            }
            Map<String, Object> children = now instanceof Map ? (Map<String, Object>) now : new LinkedHashMap<>();
            List<Runnable> events = new ArrayList<>();
            String prev = null;
            for (Map.Entry<String, Object> e : children.entrySet()) {
                DataSnapshot snap = new DataSnapshot(ref.child(e.getKey()), e.getValue());
                String p = prev;
                if (!lastChildren.containsKey(e.getKey())) events.add(() -> child.onChildAdded(snap, p));
                else if (!Objects.equals(lastChildren.get(e.getKey()), e.getValue())) events.add(() -> child.onChildChanged(snap, p));
                prev = e.getKey();
            }
            for (Iterator<Map.Entry<String, Object>> it = lastChildren.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, Object> e = it.next();
                if (!children.containsKey(e.getKey())) {
                    DataSnapshot snap = new DataSnapshot(ref.child(e.getKey()), e.getValue());
                    events.add(() -> child.onChildRemoved(snap));
                }
            }
            lastChildren = new LinkedHashMap<>(children);
            for (Runnable r : events) {
                query.db.handler.post(() -> {
                    if (query.db.registrations.contains(this)) r.run();
                });
            }
        }
    }
}
