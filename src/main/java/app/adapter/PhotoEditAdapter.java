/*
 * Shows photo frame items in a RecyclerView, each with an image, a save count, a view count and an
 * ad badge. Binding loads the image with Glide, parses the two count strings as numbers, formats
 * them through ApiHelper.formatCount, and shows the badge only when the ad status is "on". Every
 * row uses the same layout and holder, and the row's binding steps run inside one try block.
 */
package app.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.ApiHelper;
import app.model.FrameItem;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bridavel.live.wallpwper.horsewallpapers.R;

import java.util.ArrayList;

public class PhotoEditAdapter extends RecyclerView.Adapter {
    /**
     * Each adapter keeps its own lists and formatter, so another adapter leaves this one's alone.
     */
    public ArrayList<FrameItem> items;
    public ArrayList<FrameItem> filteredItems;
    public ApiHelper formatter;
    public Activity activity;
    private int lastAnimatedPosition = -1;
    View inflatedView;
    private final int defaultPosition = -1;

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView adStatus;
        RoundedImageView photo;
        TextView previewText;
        TextView saveText;

        PhotoViewHolder(View mainView) {
            super(mainView);
            this.photo = mainView.findViewById(R.id.iv_by_cat);
            this.adStatus = mainView.findViewById(R.id.txadonof);
            this.previewText = mainView.findViewById(R.id.preview_text);
            this.saveText = mainView.findViewById(R.id.save_text);
        }
    }

    public PhotoEditAdapter(Activity activity, Boolean fromOnline, ArrayList<FrameItem> items, ArrayList<FrameItem> filteredItems) {
        this.items = items;
        this.filteredItems = filteredItems;
        this.activity = activity;
        formatter = new ApiHelper(activity);
    }

    private void animateItem(View viewToAnimate, int position) {
        try {
            if (position > this.lastAnimatedPosition) {
                Animation animation = AnimationUtils.loadAnimation(this.activity, android.R.anim.slide_in_left);
                animation.setInterpolator(this.activity, android.R.anim.accelerate_decelerate_interpolator);
                animation.setDuration(700);
                viewToAnimate.startAnimation(animation);
                this.lastAnimatedPosition = position;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The count comes from items alone, and rows are bound from items.
     */
    public int getItemCount() {
        return items.size();
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * onCreateViewHolder always returns a PhotoViewHolder, so this check holds for every holder
     * this adapter creates.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if ((holder instanceof PhotoViewHolder)) {
            // One try covers every binding step, so a failure skips everything after it in the
            // row, including the badge and the animation.
            try {
                Glide.with(this.activity).load(items.get(position).getImageUrl()).placeholder(R.drawable.horse_scatter_place_banner).into(((PhotoViewHolder) holder).photo);
                ((PhotoViewHolder) holder).saveText.setText(formatter.formatCount(Double.parseDouble(items.get(position).getSaveCount())));
                ((PhotoViewHolder) holder).previewText.setText(formatter.formatCount(Double.parseDouble(items.get(position).getViewCount())));
                Log.e("#adonfff1111", String.valueOf(items.get(position).getAdStatus()));
                // A null status or any status other than "on" hides the badge, so a recycled row
                // does not keep a badge from an earlier item.
                if (items.get(position).getAdStatus() != null) {
                    if (items.get(position).getAdStatus().equals("on")) {
                        ((PhotoViewHolder) holder).adStatus.setVisibility(View.VISIBLE);
                    } else {
                        ((PhotoViewHolder) holder).adStatus.setVisibility(View.GONE);
                    }
                } else {
                    ((PhotoViewHolder) holder).adStatus.setVisibility(View.GONE);
                }
                // Animates a position only once, the first time it is bound beyond the highest
                // position already animated.
                animateItem(((PhotoViewHolder) holder).itemView, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType is ignored, so this adapter has no ad slots, and a null entry fails in the
        // binding try instead of getting an empty view.
        this.inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.horse_item_photoeditor, parent, false);
        return new PhotoViewHolder(this.inflatedView);
    }
}
