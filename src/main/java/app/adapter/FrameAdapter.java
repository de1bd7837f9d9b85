/*
 * Shows frame images in a RecyclerView, with null list entries kept as empty ad slots, and marks
 * frames whose ad status is "on" with a badge. Tapping a frame with status "on" opens a preview
 * dialog. That dialog's show button starts a rewarded ad through FrameDialogClickListener, and
 * when the ad finishes AdDialogCallback reports action 2 to the OnAdToggleListener. Tapping any
 * other frame reports action 1 to the listener at once. The listener must be set before a frame is
 * tapped, because it is called without a null check.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.ApiHelper;
import app.model.QuoteItem;
import com.bumptech.glide.Glide;
import com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity.Horse_EditActivity;
import com.bridavel.live.wallpwper.horsewallpapers.R;

import java.util.ArrayList;

public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so every FrameAdapter shares one formatter, and each new adapter replaces it with
     * one built for its own activity.
     */
    public static ApiHelper formatter;
    private final int adViewType = 2;
    private Activity activity;
    ArrayList<QuoteItem> frames;
    ArrayList<QuoteItem> framesCopy;
    /**
     * Receives both tap actions: 1 for a frame without status "on", and 2 when the rewarded ad
     * started from the preview finishes.
     */
    OnAdToggleListener listener;
    private int selectedIndex = -1;
    String type;
    private final int itemViewType = 0;
    private int lastAnimatedPosition = -1;

    public interface OnAdToggleListener {
        /**
         * The position is the adapter position of the tapped frame, and the action is 1 or 2 as
         * described above.
         */
        void onAdAction(int position, int action);
    }

    public class FrameViewHolder extends RecyclerView.ViewHolder {
        public ImageView adStatus;
        public ImageView image;

        public FrameViewHolder(View v) {
            super(v);
            this.image = v.findViewById(R.id.item);
            this.adStatus = v.findViewById(R.id.txadonof);
        }
    }

    public void setOnAdToggleListener(OnAdToggleListener listener) {
        this.listener = listener;
    }

    public FrameAdapter(Horse_EditActivity activity, boolean fromOnline, ArrayList<QuoteItem> frames, ArrayList<QuoteItem> framesCopy, String type) {
        this.activity = activity;
        this.frames = frames;
        this.framesCopy = framesCopy;
        this.type = type;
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


    public int getItemCount() {
        return this.frames.size();
    }

    /**
     * A null entry in frames maps to this type, and onCreateViewHolder gives it an empty view with
     * no image or click handler.
     */
    public int getItemViewType(int position) {
        if (this.frames.get(position) == null) {
            return adViewType;
        }
        return itemViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Only real frame rows get the image, the badge and the click handler; rows for null
        // entries are left empty.
        if (getItemViewType(position) == itemViewType) {
            try {
                Glide.with(this.activity).load(this.frames.get(position).getImageUrl()).placeholder(R.drawable.horse_scatter_place_banner).into(((FrameViewHolder) holder).image);
                // Comparing from the literal keeps a null status from throwing, and a null status
                // hides the badge.
                if ("on".equals(this.frames.get(position).getAdStatus())) {
                    Log.e("#adon", this.frames.get(position).getAdStatus());
                    ((FrameViewHolder) holder).adStatus.setVisibility(View.VISIBLE);
                } else {
                    Log.e("#adof", String.valueOf(this.frames.get(position).getAdStatus()));
                    ((FrameViewHolder) holder).adStatus.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final FrameViewHolder vh = (FrameViewHolder) holder;

            try {
                ((FrameViewHolder) holder).image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("#adonfff000", String.valueOf(frames.get(position).getAdStatus()));

                        // Only the status "on" shows the preview and returns early; any other
                        // status, including null, falls through and sends action 1 to the
                        // listener.
                        if (frames.get(position).getAdStatus() != null) {
                            if (frames.get(position).getAdStatus().equals("on")) {
                                Log.e("#adonfff", frames.get(position).getAdStatus());
                                ((FrameViewHolder) holder).adStatus.setVisibility(View.VISIBLE);
                                showPreview(activity, position, frames.get(position).getImageUrl());
                                return;
                            } else {
                                Log.e("#adonfff1111", frames.get(position).getAdStatus());
                                ((FrameViewHolder) holder).adStatus.setVisibility(View.GONE);
                            }
                        } else {
                            Log.e("#adonfff222", String.valueOf(frames.get(position).getAdStatus()));
                        }
                        listener.onAdAction(position, 1);

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Unlike CategoryAdapter, only real frame rows are animated here, with the same rule
            // of animating positions below the highest animated one only once.
            animateItem(vh.itemView, position);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only type 0 gets a frame; any other type gets an empty view.
        if (viewType != itemViewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
        }
        return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.horse_garden_item_frame, parent, false));
    }

    /**
     * The preview dialog shows the frame image. showButton starts the rewarded-ad flow, and cancelButton
     * only closes the dialog.
     */
    private void showPreview(final Activity activity, final int position, String photo) {
        final Dialog dialog = new Dialog(activity);
        // The no-title feature has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the dialog layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.horse_dialog_videoshow);
        ImageView previewImage = dialog.findViewById(R.id.adimshow);
        ImageView showButton = dialog.findViewById(R.id.showim);
        ImageView cancelButton = dialog.findViewById(R.id.cancle_dialog);
        // The preview image comes from frames at the given position.
        Glide.with(activity).load(this.frames.get(position).getImageUrl()).placeholder(R.drawable.horse_scatter_place_banner).into(previewImage);
        // The show button dismisses this dialog and starts the rewarded ad for the same position.
        showButton.setOnClickListener(new FrameDialogClickListener(this, activity, dialog, position));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog is shown only while the activity is alive, because showing a dialog for a
        // finishing activity can fail with a window token error.
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }
}
