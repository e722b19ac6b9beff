/*
 * Applies the context, URI and user agent given at construction to the MediaPlayer that
 * DemoPlayer.prepare passes in, before that player is prepared.
 */
package sample.gautam.com.live247stream;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands a DemoPlayer its stream: the URI, requested with the user agent as User-Agent header.
 */
public class ExtractorRendererBuilder {

    private final Context context;
    private final String userAgent;
    private final Uri uri;

    public ExtractorRendererBuilder(Context context, String userAgent, Uri uri) {
        this.context = context;
        this.userAgent = userAgent;
        this.uri = uri;
    }

    void buildRenderers(MediaPlayer player) throws IOException {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", userAgent);
        // An IOException from setDataSource reaches the catch in DemoPlayer.prepare, which reports
        // it to the listeners.
        player.setDataSource(context, uri, headers);
    }
}
