/*
 * Fills a grid with the user's saved images from a list of file paths and gives each cell share,
 * delete and open actions. A cell's content URI comes from FileProvider, using the authority
 * formed from the package name plus ".provider". Share sends that URI through a chooser, and
 * delete opens the DeleteClickListener confirmation, which edits this adapter's path list and
 * refreshes the grid. Opening shows an interstitial ad first and starts Horse_Show_my_Creation
 * with the position once the ad flow finishes. imagePaths is the caller's list, so the confirm
 * listener's deletions change it in place.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import app.ads.AdController;
import com.bumptech.glide.Glide;
import com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity.Horse_MyCreationActivity;
import com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity.Horse_Show_my_Creation;
import com.bridavel.live.wallpwper.horsewallpapers.R;

import java.io.File;
import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
    private static LayoutInflater inflater = null;

    public Horse_MyCreationActivity activity;
    /**
     * The constructor replaces this empty list with the caller's list, and the delete flow removes
     * entries from it by position.
     */
    ArrayList<String> imagePaths = new ArrayList();
    SparseBooleanArray selection;

    @SuppressLint("WrongConstant")
    public GalleryAdapter(Horse_MyCreationActivity activity, ArrayList<String> files) {
        this.activity = activity;
        this.imagePaths = files;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.selection = new SparseBooleanArray(this.imagePaths.size());
    }

    public int getCount() {
        return this.imagePaths.size();
    }

    /**
     * Returns the position itself, boxed, instead of the path.
     */
    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public long getItemId(int i) {

        return i;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        View galleryItem = view;
        GalleryViewHolder holder;

        int width = this.activity.getResources().getDisplayMetrics().widthPixels;

        // A new cell is inflated and tagged with its holder only when no view is being reused.
        if (galleryItem == null) {
            galleryItem = LayoutInflater.from(this.activity).inflate(R.layout.horse_garden_list_gallary, parent, false);
            holder = new GalleryViewHolder();
            holder.iconView = galleryItem.findViewById(R.id.imgIcon);
            holder.shareLayout = galleryItem.findViewById(R.id.share_rel);
            holder.deleteLayout = galleryItem.findViewById(R.id.dleter_rel);
            galleryItem.setTag(holder);
        } else {
            holder = (GalleryViewHolder) galleryItem.getTag();
        }
        // Listeners are bound on every call so that a recycled view acts on its current position
        final Uri uri = FileProvider.getUriForFile(this.activity, this.activity.getPackageName() + ".provider", new File(this.imagePaths.get(position)));
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                // The share sends a text line with the app name and store listing along with the
                // image as a stream extra.
                shareIntent.putExtra(Intent.EXTRA_TEXT, GalleryAdapter.this.activity.getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + GalleryAdapter.this.activity.getPackageName());
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                GalleryAdapter.this.activity.startActivity(Intent.createChooser(shareIntent, "Share Image using"));

            }
        });
        // The delete listener gets the position and URI from this bind, and the confirm handler
        // removes the path at that position.
        holder.deleteLayout.setOnClickListener(new DeleteClickListener(this, position, uri));

        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The creation screen opens only from the ad callback, so the ad flow must finish
                // before navigation.
                AdController.showInterstitial(activity, new AdController.AdCallback() {
                    @Override public void onFinished() {
                        Intent intent = new Intent(activity, Horse_Show_my_Creation.class);
                        intent.putExtra("pos", position);
                        activity.startActivity(intent);
                    }
                });
            }
        });
        // Glide loads the thumbnail straight from the file path, not from the content URI.
        Glide.with(this.activity).load(this.imagePaths.get(position)).into(holder.iconView);
        System.gc();
        return galleryItem;
    }

    static class GalleryViewHolder {
        RelativeLayout deleteLayout;
        ImageView iconView;
        RelativeLayout shareLayout;

        GalleryViewHolder() {
        }
    }
}
