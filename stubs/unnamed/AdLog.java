// Stand-in for AdColony's log channels: they print to Android's log.
package unnamed;

import android.util.Log;

public final class AdLog {
    public static final AdLog info = new AdLog(Log.INFO);
    public static final AdLog error = new AdLog(Log.ERROR);
    private final int priority;

    private AdLog(int priority) {
        this.priority = priority;
    }

    public void print(String message) {
        Log.println(priority, "AdColony", message);
    }
}
