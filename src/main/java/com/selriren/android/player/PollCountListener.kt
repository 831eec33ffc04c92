package com.selriren.android.player

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

/**
 * Reads a poll's node once and adds one to the count of the chosen answer (attempt_1..attempt_4), recording it as
 * my_answer.
 */
class PollCountListener(val answer: String, private val youtube: LiveStreamingYoutube) : ValueEventListener {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val key = "attempt_$answer"
        val count = (dataSnapshot.child(key).value as? Long) ?: 0L
        youtube.setcountincrement(count + 1, key, answer)
    }

    override fun onCancelled(databaseError: DatabaseError) {}
}
