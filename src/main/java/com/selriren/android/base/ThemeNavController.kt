/*
 * Routes a signed-in user from the sign-in screen to a dashboard screen. loginToDashboard copies
 * the sign-in activity's notification and link fields into one Bundle, picks a destination by
 * comparing fixed theme and app strings, and passes the Bundle to a launch helper. Both helpers
 * start the chosen activity in a fresh task with the Bundle as extras, then apply the same
 * animations.
 */
package com.selriren.android.base

import android.content.Intent
import android.os.Bundle

import com.selriren.android.Login.Activity.SignInActivity
import com.selriren.android.R
import com.selriren.android.Theme.DashboardActivityTheme1
import com.selriren.android.Theme.DashboardActivityTheme2
import com.selriren.android.Theme.DashboardActivityTheme3
import com.selriren.android.Theme.DashboardActivityTheme4
import com.selriren.android.Theme.DashboardActivityTheme5
import com.selriren.android.Theme.DashboardActivityTheme7
import com.selriren.android.Utils.SharedPreference
import com.selriren.android.home.Activity.HomeActivity
import com.selriren.android.home.Constants

fun loginToDashboard( signInActivity: SignInActivity) {

    // The keys here are what the launched screen receives; note that file_id comes from fieldid
    // and target comes from message_target.
    val bundle = Bundle().apply {
        putInt("notification_code", signInActivity.notification_code)
        putString("course_id", signInActivity.course_id)
        putString("file_id", signInActivity.fieldid)
        putString("topic_id", signInActivity.topicid)
        putString("tile_id", signInActivity.tileid)
        putString("tile_type", signInActivity.tiletype)
        putString("revert_api", signInActivity.revertapi)
        putString("title", signInActivity.title)
        putString("post_id", signInActivity.post_id)
        putString("target", signInActivity.message_target)
        putString("url", signInActivity.url)
        putString("message", signInActivity.message)
        putString("share_type", signInActivity.shareType)
    }

    // Theme "2" and app "assessmate" are fixed at build time
    when {
        "2".equals("1", ignoreCase = true) -> {
            // Branches "1" and "3" reach HomeActivity only when the app string equals "utkarsh";
            // otherwise they launch their numbered theme.
            if ("assessmate".equals("utkarsh", ignoreCase = true)) {
                goToHomeActivity(signInActivity, bundle)
            } else {
                goToDashboardThemeActivity(signInActivity, bundle, DashboardActivityTheme1::class.java)
            }
        }
        "2".equals("2", ignoreCase = true) -> {
            // With the literals as they are, this is the first branch that matches, so
            // DashboardActivityTheme2 is the screen launched.
            goToDashboardThemeActivity(signInActivity, bundle, DashboardActivityTheme2::class.java)
        }
        "2".equals("3", ignoreCase = true) -> {
            if ("assessmate".equals("utkarsh", ignoreCase = true)) {
                goToHomeActivity(signInActivity, bundle)
            } else {
                goToDashboardThemeActivity(signInActivity, bundle, DashboardActivityTheme3::class.java)
            }
        }
        "2".equals("4", ignoreCase = true) -> {
            goToDashboardThemeActivity(signInActivity, bundle, DashboardActivityTheme4::class.java)
        }
        "2".equals("5", ignoreCase = true) -> {
            // The flag is written as true only when the constant is "1"; otherwise any stored
            // value is left unchanged.
            if (Constants.IS_TOPPERVIDEO_SHOW.equals("1")) {
                SharedPreference.getInstance().putBoolean("IS_TOPPERVIDEO_SHOW", true)
            }
            goToDashboardThemeActivity(signInActivity, bundle, DashboardActivityTheme5::class.java)
        }
        "2".equals("6", ignoreCase = true) -> {
            if (Constants.IS_TOPPERVIDEO_SHOW.equals("1")) {
                SharedPreference.getInstance().putBoolean("IS_TOPPERVIDEO_SHOW", true)
            }
            // Theme "6" launches DashboardActivityTheme7.
            goToDashboardThemeActivity(signInActivity, bundle, DashboardActivityTheme7::class.java)
        }
    }
}

/**
 * Being generic over the target class lets any themed dashboard use the same flags, extras and
 * animation.
 */
fun <T> goToDashboardThemeActivity(signInActivity: SignInActivity, bundle: Bundle, activityClass: Class<T>) {
    val intent = Intent(signInActivity, activityClass).apply {
        // CLEAR_TASK works only together with NEW_TASK; together they finish every activity in the
        // current task, including sign-in, so Back cannot return to it.
        flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        putExtras(bundle)
    }
    signInActivity.startActivity(intent)
    // This is called after startActivity so the animations apply to that transition.
    signInActivity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
}

fun goToHomeActivity(signInActivity: SignInActivity, bundle: Bundle) {
    val intent = Intent(signInActivity, HomeActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        putExtras(bundle)
    }
    signInActivity.startActivity(intent)
    signInActivity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
}
