/*
 * Opens a full-screen translucent confirmation dialog when a gallery item's delete control is
 * tapped. It holds the gallery adapter, the item's position and its content URI. The two dialog
 * buttons get listeners that read these values: the "yes" listener deletes the file and refreshes
 * the list, and the "no" listener only closes the dialog.
 */
package app.adapter;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;

import com.bridavel.live.wallpwper.horsewallpapers.R;

class DeleteClickListener implements View.OnClickListener {
    final GalleryAdapter galleryAdapter;
    final int position;
    final Uri uri;

    DeleteClickListener(GalleryAdapter galleryAdapter, int position, Uri uri) {
        this.galleryAdapter = galleryAdapter;
        this.position = position;
        this.uri = uri;
    }

    public void onClick(final View v) {
        final Dialog dialog = new Dialog(this.galleryAdapter.activity, android.R.style.Theme_Translucent);
        // The no-title feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.horse_garden_delete_confirmation);
        // Fully transparent, so only the layout's own drawing is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A tap outside the dialog closes it like the "no" button and deletes nothing.
        dialog.setCanceledOnTouchOutside(true);
        // Passing this listener lets the confirm handler reach the position and URI captured when
        // the row was bound.
        dialog.findViewById(R.id.delete_yes).setOnClickListener(new ConfirmDeleteListener(this, dialog));
        dialog.findViewById(R.id.delete_no).setOnClickListener(new CancelDeleteListener(this, dialog));
        dialog.show();
    }
}
