// Stand-in for the analytics service: writes each event and its value to the Android log.
package unnamed;

import android.util.Log;

public class Tracker {

    public static void track(String event, String value) {
        Log.i("Tracker", event + ": " + value);
    }
}
