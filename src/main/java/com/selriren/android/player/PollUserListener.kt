/*
 * On its single data read, hands the next count of attempt_<answer>, with the user data, to
 * LiveStreamingYoutube.setcountincrement. A cancelled read is ignored.
 */
package com.selriren.android.player

import com.selriren.android.Model.SendUserData
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

/**
 * As PollCountListener, and records the user's answer under users/<uid>.
 */
class PollUserListener(val answer: String, private val youtube: LiveStreamingYoutube, private val userData: SendUserData) :
    ValueEventListener {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val key = "attempt_$answer"
        // A missing or non-Long value counts as 0, so answer "2" with attempt_2 = 5 sends 6.
        val count = (dataSnapshot.child(key).value as? Long) ?: 0L
        youtube.setcountincrement(count + 1, key, userData)
    }

    override fun onCancelled(databaseError: DatabaseError) {}
}
