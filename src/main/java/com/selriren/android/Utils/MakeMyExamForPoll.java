package com.selriren.android.Utils;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit on the live class's poll and doubt server (get_content_meta's liveChat.pollSocketUrl); bodies are
 * plain JSON strings.
 */
public class MakeMyExamForPoll {
    private static Retrofit retrofit;
    private static String baseUrl;

    public static synchronized Retrofit getRetrofitInstance(String url) {
        String base = url == null ? "" : (url.endsWith("/") ? url : url + "/");
        if (retrofit == null || !base.equals(baseUrl)) {
            baseUrl = base;
            retrofit = new Retrofit.Builder()
                    .baseUrl(base)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
