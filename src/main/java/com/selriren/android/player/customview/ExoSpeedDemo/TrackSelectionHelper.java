package com.selriren.android.player.customview.ExoSpeedDemo;

/**
 * Track selection dialog helper of the ExoPlayer screen (held, not used, by LiveStreamingYoutube).
 */
public class TrackSelectionHelper {
}
