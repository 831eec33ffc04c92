// Stand-in for youtubejextractor's MuxedStream (not served by Maven Central): one stream with audio and video.
package com.github.kotvertolet.youtubejextractor.models.youtube.playerResponse;

public class MuxedStream {
    private final String qualityLabel;
    private final String url;

    public MuxedStream(String qualityLabel, String url) {
        this.qualityLabel = qualityLabel;
        this.url = url;
    }

    public String getQualityLabel() {
        return qualityLabel;
    }

    public String getUrl() {
        return url;
    }
}
