/*
 * Checks whether Google Play services is installed, at least REQUIRED_VERSION and enabled, and
 * turns the resulting code into a message, a button label and an intent the user can act on. The
 * caller gets the code from isGooglePlayServicesAvailable and passes that same value to the three
 * get methods, whose switches share its meaning. Everything is static, and the private constructor
 * keeps the class from being instantiated.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

/**
 * The state of Google Play services on this device: 0 success, 1 missing, 2 update required,
 * 3 disabled; with its message, the text of the button that helps, and the intent it starts.
 */
public final class AvailabilityHelper {
    static final String PACKAGE = "com.google.android.gms";
    /** The oldest Google Play services version this code works with. */
    static final int REQUIRED_VERSION = 4030500;

    private AvailabilityHelper() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        PackageInfo info;
        try {
            // Flags 0 asks for no extra data; a package that is not installed throws
            // NameNotFoundException, which becomes code 1.
            info = context.getPackageManager().getPackageInfo(PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
        // The version is checked first, so an outdated install that is also disabled reports 2,
        // and Update is offered rather than Enable.
        if (info.versionCode < REQUIRED_VERSION) return 2;
        if (!info.applicationInfo.enabled) return 3;
        return 0;
    }

    public static String getErrorString(Context context, int errorCode) {
        switch (errorCode) {
            case 1:
                return "This app needs Google Play services, which is not installed.";
            case 2:
                return "This app needs a newer version of Google Play services.";
            case 3:
                return "This app needs Google Play services, which is disabled.";
            default:
                // Code 0 and any unknown code fall here.
                return "Google Play services is starting.";
        }
    }

    /** The button text, or null where no action helps. */
    public static String getErrorAction(Context context, int errorCode) {
        switch (errorCode) {
            case 1:
                return "Install";
            case 2:
                return "Update";
            case 3:
                return "Enable";
            default:
                return null;
        }
    }

    public static Intent getErrorIntent(int errorCode) {
        switch (errorCode) {
            case 1:
            case 2:
                // Missing and outdated both open the store page for the package.
                return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE));
            case 3:
                return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", PACKAGE, null));
            default:
                return null;
        }
    }
}
