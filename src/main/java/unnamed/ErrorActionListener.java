/*
 * Click handler that starts the activity for the Intent AvailabilityHelper builds from the stored
 * error code, using the stored Context.
 */
package unnamed;

import android.content.Context;
import android.view.View;

final class ErrorActionListener implements View.OnClickListener {
    final Context context;
    final int errorCode;

    ErrorActionListener(Context context, int errorCode) {
        this.context = context;
        this.errorCode = errorCode;
    }

    @Override
    public final void onClick(View view) {
        this.context.startActivity(AvailabilityHelper.getErrorIntent(this.errorCode));
    }
}
