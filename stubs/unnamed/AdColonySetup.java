// Stand-in for AdColony's setup, timeout and resume tasks.
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

public final class AdColonySetup {
    public static boolean setupDone = false;

    public static final class SetupTask extends AsyncTask<Void, Void, Void> {
        public SetupTask(Activity activity) {
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            setupDone = true;
            AdColonyState.checkZones();
        }
    }

    /** Disables AdColony when its setup has not finished in time. */
    public static final class TimeoutCheck implements Runnable {
        @Override
        public void run() {
            if (!setupDone) AdColonyState.disable("[ADC] Setup timed out - disabling AdColony.");
        }
    }

    /** Runs on its own thread and checks the zones again on the main thread. */
    public static final class ResumeTask implements Runnable {
        public ResumeTask(Activity activity) {
        }

        @Override
        public void run() {
            new Handler(Looper.getMainLooper()).post(AdColonyState::checkZones);
        }
    }
}
