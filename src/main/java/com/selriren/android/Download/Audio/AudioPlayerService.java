package com.selriren.android.Download.Audio;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Plays a course's downloaded audio in the background. Screens read isAudioPlaying to redraw
 * their lists while audio plays.
 */
public class AudioPlayerService extends Service {
    public static boolean isAudioPlaying = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
