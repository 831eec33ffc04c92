// Stand-in for Firebase Realtime Database's DatabaseReference (not served by Maven Central): a path in the
// in-memory tree of its FirebaseDatabase.
package com.google.firebase.database;

public class DatabaseReference extends Query {
    private static long lastPush;
    private static int pushCount;

    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path);
    }

    public DatabaseReference child(String path) {
        String p = this.path.isEmpty() ? path : this.path + "/" + path;
        return new DatabaseReference(db, String.join("/", FirebaseDatabase.split(p)));
    }

    /** A new child whose key sorts after every earlier push. */
    public DatabaseReference push() {
        long now = System.currentTimeMillis();
        synchronized (DatabaseReference.class) {
            if (now <= lastPush) {
                now = lastPush;
                pushCount++;
            } else {
                pushCount = 0;
            }
            lastPush = now;
            return child(String.format("-N%013d%04d", now, pushCount));
        }
    }

    public String getKey() {
        if (path.isEmpty()) return null;
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public DatabaseReference getRoot() {
        return new DatabaseReference(db, "");
    }

    @Override
    public DatabaseReference getRef() {
        return this;
    }

    public Task setValue(Object value) {
        db.set(path, value);
        return new Task();
    }

    public Task removeValue() {
        db.set(path, null);
        return new Task();
    }

    @Override
    public String toString() {
        return "stand-in:/" + path;
    }

    /** The finished write (writes here complete at once). */
    public static class Task {
        public boolean isSuccessful() {
            return true;
        }
    }
}
