package com.selriren.android.Room;

import android.content.Context;

/** Test seeding: puts rows straight into the app's local store. */
public final class RoomRows {
    private RoomRows() {
    }

    public static void add(Context context, Object... rows) {
        UtkashRoom db = UtkashRoom.getAppDatabase(context);
        for (Object row : rows) {
            db.insert(row);
        }
    }
}
