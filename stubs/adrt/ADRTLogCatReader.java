// Stand-in for the log reader that the AIDE on-device IDE injects into the apps it builds; no
// registry serves it. It does nothing.
package adrt;

import android.content.Context;

public class ADRTLogCatReader {
    public static void onContext(Context context, String ideId) {
    }
}
