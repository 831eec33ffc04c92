// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks), which is not served by Maven Central.
// A task that is already complete: success listeners run at once on success, never on failure.
package com.google.android.gms.tasks;

import android.app.Activity;

public abstract class Task<TResult> {
    public abstract boolean isSuccessful();

    public abstract Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener);

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);
}
