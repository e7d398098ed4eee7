/*
 * Closes the current GameActivity when the exit video ad finishes, if an activity is set.
 */
package philip.morelbay;

import unnamed.VideoAdListener;

final class ExitCallback implements VideoAdListener {
    private final boolean finishOnExit = true;

    @Override
    public final void onAdFinished() {
        if (finishOnExit && GameActivity.activity != null) GameActivity.activity.finish();
    }
}
