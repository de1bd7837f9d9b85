package app.adapter;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.bridavel.live.wallpwper.horsewallpapers.R;

/**
 * Opens a confirmation dialog for the image at position. The yes and no listeners read position
 * and uri back from this object.
 */
class DeleteClickListener implements View.OnClickListener {
    final GalleryAdapter galleryAdapter;
    final int position;
    final Uri uri;

    DeleteClickListener(GalleryAdapter galleryAdapter, int i, Uri uri) {
        this.galleryAdapter = galleryAdapter;
        this.position = i;
        this.uri = uri;
    }

    public void onClick(final View v) {
        final Dialog dialog = new Dialog(this.galleryAdapter.activity, android.R.style.Theme_Translucent);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.horse_garden_delete_confirmation);
        // Colour 0 is fully transparent, so only the layout's own drawing is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(true);
        ((TextView) dialog.findViewById(R.id.delete_yes)).setOnClickListener(new ConfirmDeleteListener(this, dialog));
        ((TextView) dialog.findViewById(R.id.delete_no)).setOnClickListener(new CancelDeleteListener(this, dialog));
        dialog.show();
    }
}
