/*
 * Button listener for a dialog. onClick builds a package URI from the activity's own package name
 * and starts the application details settings screen with it; for package a.b the data is
 * package:a.b.
 */
package app.scan.preview;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's page in the system settings, where a denied permission can be granted.
 */
public final class GotoSettingsListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public GotoSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
