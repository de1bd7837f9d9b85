/*
 * Handles the "no" button of the delete confirmation dialog: it only dismisses the dialog, so the
 * image file and the gallery list stay unchanged.
 */
package app.adapter;

import android.app.Dialog;
import android.view.View;

class CancelDeleteListener implements View.OnClickListener {
    final DeleteClickListener deleteClickListener;
    final Dialog dialog;

    CancelDeleteListener(DeleteClickListener deleteClickListener, Dialog dialog) {
        this.deleteClickListener = deleteClickListener;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
