/*
 * Handles the "yes" button of the delete confirmation dialog for one gallery image. It reads the
 * gallery adapter, position and content URI held by the DeleteClickListener that opened the
 * dialog. It deletes the file if it exists, removes its path from the adapter's list, and
 * broadcasts a media-scanner intent for the URI. It then refreshes the grid, tells the activity to
 * update its empty state when no image is left, and closes the dialog.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class ConfirmDeleteListener implements View.OnClickListener {
    final DeleteClickListener deleteClickListener;
    final Dialog dialog;

    ConfirmDeleteListener(DeleteClickListener deleteClickListener, Dialog dialog) {
        this.deleteClickListener = deleteClickListener;
        this.dialog = dialog;
    }

    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        File imgFile = new File(this.deleteClickListener.galleryAdapter.imagePaths.get(this.deleteClickListener.position));
        if (imgFile.exists()) {
            imgFile.getAbsoluteFile().delete();
        }
        // The path is removed even when the file was already missing, so the list and the grid
        // stay in step.
        this.deleteClickListener.galleryAdapter.imagePaths.remove(this.deleteClickListener.position);
        this.deleteClickListener.galleryAdapter.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, this.deleteClickListener.uri));
        this.deleteClickListener.galleryAdapter.notifyDataSetChanged();
        // Runs only when the last image is deleted. For example, with one path left, the removal
        // brings the size to 0, so the activity updates its empty view and shows the toast.
        if (this.deleteClickListener.galleryAdapter.imagePaths.size() == 0) {
            this.deleteClickListener.galleryAdapter.activity.updateEmptyState();
            Toast.makeText(this.deleteClickListener.galleryAdapter.activity, "No Image Found..", Toast.LENGTH_LONG).show();
        }
        this.dialog.dismiss();
    }
}
