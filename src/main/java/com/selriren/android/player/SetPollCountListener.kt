/*
 * Reads a poll's vote counters once from a Firebase snapshot and passes the incremented count for
 * the chosen answer to the activity. Answers "1" to "4" select the child keys attempt_1 to
 * attempt_4. The matching child's Long value plus one goes to setcountincrement, along with that
 * key and the user data.
 */
package com.selriren.android.player

import com.selriren.android.Model.SendUserData
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class SetPollCountListener(val answer: String, private val youtube: LiveStreamingYoutube,private val userData: SendUserData) : ValueEventListener {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        try {
            if (dataSnapshot.value != null) {
                for (s in dataSnapshot.children) {
                    val key = s.key
                    // For example, answer "3" skips every child except attempt_3, and a stored 5
                    // is sent as 6. Any other answer matches no branch, so no call is made.
                    if (answer.equals("1", ignoreCase = true)) {
                        if (key.equals("attempt_1", ignoreCase = true)) {
                            // The cast throws if the stored value isn't a Long, and the catch
                            // below then only prints the trace.
                            val pollcount = s.value as Long
                            youtube.setcountincrement(pollcount + 1, "attempt_1",userData)
                        }
                    } else if (answer.equals("2", ignoreCase = true)) {
                        if (key.equals("attempt_2", ignoreCase = true)) {
                            val pollcount = s.value as Long
                            youtube.setcountincrement(pollcount + 1, "attempt_2",userData)
                        }
                    } else if (answer.equals("3", ignoreCase = true)) {
                        if (key.equals("attempt_3", ignoreCase = true)) {
                            val pollcount = s.value as Long
                            youtube.setcountincrement(pollcount + 1, "attempt_3",userData)
                        }
                    } else if (answer.equals("4", ignoreCase = true)) {
                        if (key.equals("attempt_4", ignoreCase = true)) {
                            val pollcount = s.value as Long
                            youtube.setcountincrement(pollcount + 1, "attempt_4",userData)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cancellation is ignored, so no count is written.
     */
    override fun onCancelled(databaseError: DatabaseError) {}

}
