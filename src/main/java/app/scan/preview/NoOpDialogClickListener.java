/*
 * Dialog click listener that ignores every click and performs no action.
 */
package app.scan.preview;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
