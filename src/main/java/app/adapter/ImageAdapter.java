/*
 * Binds FrameItem records to RecyclerView rows for an Activity. Each row shows a rounded image
 * loaded with Glide, formatted save and view counts, an approved badge and an ad marker. A tap
 * fills the shared ItemStore with the current list, reports a view through requestCountUpdate,
 * stores the item id in AppConfig.pickedItemId and opens Horse_EditActivity only after an ad
 * callback. Items whose ad status is "on" go through showDialog and a rewarded ad, and all others
 * through an interstitial. Positions captured at bind time index into images in every later
 * callback, so the list must not change under them without the adapter being notified.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.TooltipCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdController;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity.Horse_EditActivity;
import com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity.Horse_Frame_Activity;
import com.bridavel.live.wallpwper.horsewallpapers.R;
import app.core.ApiHelper;
import app.core.AppConfig;
import app.core.ItemStore;
import app.listener.FetchCallback;
import app.model.FrameItem;
import app.model.QuoteItem;
import app.quotes.QuotesFetchTask;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter {


    /**
     * Used as the context for Glide, animations, strings and ApiHelper, and as the host for
     * dialogs, ads and the edit screen.
     */
    public Activity activity;
    /**
     * Codes returned by getItemViewType; onCreateViewHolder gives errorType, and any other unknown
     * code, an empty placeholder view.
     */
    private final int progressType = -1;
    private final int errorType = 2;
    private final int itemType = 0;

    /**
     * Each adapter keeps its own lists and helper, so another adapter leaves this one's alone.
     */
    public ArrayList<FrameItem> images, allImages;
    public ApiHelper appHelper;
    private Boolean showBadge = false;
    /**
     * Static and shared across all instances of this class; updated on every item bind.
     */
    public static int lastBoundPosition;

    /**
     * Copied from Horse_Frame_Activity.categoryId when the adapter is constructed, not read again
     * at tap time.
     */
    String categoryId = Horse_Frame_Activity.categoryId;
    /**
     * Starts at -1 so that position 0 animates on its first bind.
     */
    private int lastPosition = -1;

    public ImageAdapter(Activity activity, Boolean showBadge, ArrayList<FrameItem> images, ArrayList<FrameItem> allImages) {
        this.images = images;
        this.allImages = allImages;
        this.activity = activity;
        this.showBadge = showBadge;
        appHelper = new ApiHelper(activity);
    }


    class ImageHolder extends RecyclerView.ViewHolder {

        RoundedImageView image;
        ImageView statusIcon;
        TextView previewText, saveText;
        RelativeLayout frameClick;
        public ImageView adStatus;


        ImageHolder(View view) {
            super(view);

            image = view.findViewById(R.id.iv_by_cat);
            statusIcon = view.findViewById(R.id.iv_img_status);


            previewText = view.findViewById(R.id.preview_text);
            saveText = view.findViewById(R.id.save_text);

            frameClick = view.findViewById(R.id.frame_click_rl);
            adStatus = view.findViewById(R.id.txadonof);

            TooltipCompat.setTooltipText(statusIcon, activity.getString(R.string.approved));
        }
    }


    /**
     * Holds the spinner row with no view lookups of its own.
     */
    private static class ProgressHolder extends RecyclerView.ViewHolder {
        private ProgressHolder(View v) {
            super(v);
        }
    }


    private void animateItem(View view, int position) {
        try {
            // Rows animate only when their position is higher than any animated before: binding 0,
            // 1, 2 animates each, then rebinding 1 does not.
            if (position > lastPosition) {
                Animation animation = AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left);
                animation.setInterpolator(activity,
                        android.R.anim.accelerate_decelerate_interpolator);
                animation.setDuration(700);
                view.startAnimation(animation);
                lastPosition = position;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialog(final Activity activity, final int position, String frame1) {
        final Dialog dialog = new Dialog(activity);
        // The no-title feature has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fully transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.horse_dialog_videoshow);
        final ImageView previewImage = dialog.findViewById(R.id.adimshow);
        ImageView showButton = dialog.findViewById(R.id.showim);
        ImageView cancelButton = dialog.findViewById(R.id.cancle_dialog);
        // Glide fills the preview from the raw image URL with the banner placeholder while it
        // loads.
        Glide.with(activity).load(images.get(position).getImageUrl()).placeholder(R.drawable.horse_scatter_place_banner).into(previewImage);
        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null && !activity.isFinishing()) {
                    dialog.dismiss();
                }
                // Read before the ad so the later callback sends the URL seen at tap time.
                String frameUrl = images.get(position).getImageUrl();


                // The view is reported and the picked id stored before the rewarded ad is
                // requested.
                requestCountUpdate(position);
                AppConfig.pickedItemId = images.get(position).getId();
                // The edit screen opens only from onFinished, after the rewarded ad.
                AdController.showRewarded(activity, new AdController.AdCallback() {
                    @Override
                    public void onFinished() {


                        Intent intent = new Intent(activity, Horse_EditActivity.class);
                        intent.putExtra("id", categoryId);


                        intent.putExtra("position", position);
                        intent.putExtra("frame", frameUrl);
                        // This adapter tags its launches with pro set to pro_cat; id carries the
                        // category id, position the row index and frame the image URL.
                        intent.putExtra("pro", "pro_cat");

                        activity.startActivity(intent);
                    }
                });
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });


        // show is skipped for a finishing activity, which no longer has a window a dialog can
        // attach to.
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }

    }


    // Sends the view request for the item and bumps its local view count on success.
    private void requestCountUpdate(final int position) {
        // Offline, the request is skipped and the view count stays as it was.
        if (appHelper.isNetworkAvailable()) {

            FetchCallback fetchListener = new FetchCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onResult(String respCode, String status, String respMsg, ArrayList<QuoteItem> arrayList, int number) {
                    // Nothing happens unless respCode is "1"; then status "-2" shows respMsg, "-1"
                    // opens the unauthorized-access dialog, and any other status increments the
                    // count.
                    if (respCode.equals("1")) {
                        if (!status.equals("-1") && !status.equals("-2")) {

                            // String round trip: a stored "9" becomes "10". parseInt throws on a
                            // non-integer count. The index is the one captured when the request
                            // was sent, so it lands on whatever item holds that position when the
                            // reply arrives.
                            int count = Integer.parseInt(images.get(position).getViewCount()) + 1;
                            images.get(position).setViewCount("" + count);
                        } else if (status.equals("-2")) {
                            appHelper.showMessage(respMsg);
                        } else {
                            appHelper.showErrorDialog(activity.getString(R.string.error_unauth_access), respMsg);

                        }
                    }

                }
            };

            // The request carries the item's id and AppConfig.defaultItem's current value; the
            // other arguments are empty, zero or null.
            new QuotesFetchTask(fetchListener, appHelper.buildRequest("get_image_single_quotes_id2", 0, "", "", "", images.get(position).getId(),
                    "", "", "", "", "", "", "", "", "", "",
                    AppConfig.defaultItem.getValue(), null)).execute();
        }
    }


    @Override
    public int getItemCount() {
        return images.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Position images.size() gives progressType, a null entry errorType, anything else
        // itemType.
        if (isLastPosition(position) == true) {
            return progressType;
        }
        if (images.get(position) == null) {
            return errorType;
        }
        return itemType;

    }


    public boolean isLastPosition(int position) {
        return position == images.size();
    }


    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow positions rather than items.
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        if (getItemViewType(position) == itemType) {


            if (holder instanceof ImageHolder) {

                // Set for each item row bound, including rebinds while scrolling back.
                lastBoundPosition = position;
                final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.set_wall_animation_btn);

                ImageHolder imageHolder = ((ImageHolder) holder);

                // Counts are parsed with Double.parseDouble, so a null or non-numeric count throws
                // out of onBindViewHolder before the listener and image are set.
                imageHolder.saveText.setText(appHelper.formatCount(Double.parseDouble(images.get(position).getSaveCount())));
                imageHolder.previewText.setText(appHelper.formatCount(Double.parseDouble(images.get(position).getViewCount())));


                // The approved badge needs both showBadge and an approved item.
                if (showBadge && images.get(position).isApproved()) {
                    imageHolder.statusIcon.setVisibility(View.VISIBLE);
                } else {
                    imageHolder.statusIcon.setVisibility(View.GONE);
                }
                // The literal-first comparison hides the marker for a null ad status instead of
                // throwing.
                if ("on".equals(images.get(position).getAdStatus())) {
                    Log.e("#22adon",images.get(position).getAdStatus());
                    imageHolder.adStatus.setVisibility(View.VISIBLE);
                } else {
                    Log.e("#22adof",String.valueOf(images.get(position).getAdStatus()));
                    imageHolder.adStatus.setVisibility(View.GONE);

                }


                // Each bind replaces the listener left by the holder's previous item; the new one
                // captures this bind's position.
                imageHolder.frameClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {


                            ((ImageHolder) holder).frameClick.startAnimation(animation);

                            findIndexInAll(holder.getAdapterPosition());
                            // Refills the shared ItemStore list with this adapter's list, so its
                            // order matches images at the time of the tap.
                            ItemStore.getInstance().getItems().clear();
                            ItemStore.getInstance().getItems().addAll(images);

                            final String frameUrl = images.get(position).getImageUrl();

                            images.get(position).getIcon();

                            Log.e("#myString", frameUrl);
                            Log.e("#adonfff000", String.valueOf(images.get(position).getAdStatus()));
                            // Ad status "on" takes the dialog and rewarded-ad path. Any other
                            // value or null reports the view, stores the picked id and shows an
                            // interstitial, and only its onFinished opens the edit screen. Every
                            // path to Horse_EditActivity here goes through an ad callback.
                            if (images.get(position).getAdStatus() != null) {
                                if (images.get(position).getAdStatus().equals("on")) {
                                    Log.e("#adonfff3333", images.get(position).getAdStatus());
                                    ((ImageHolder) holder).adStatus.setVisibility(View.VISIBLE);
                                    final String frame = images.get(position).getImageUrl();
                                    // Passes this adapter's activity, which the dialog uses for
                                    // Glide, its lifecycle checks and the launch.
                                    showDialog(activity, position, frame);
                                } else {
                                    Log.e("#adonfff111133", images.get(position).getAdStatus());
                                    ((ImageHolder) holder).adStatus.setVisibility(View.GONE);
                                    requestCountUpdate(position);
                                    AppConfig.pickedItemId = images.get(position).getId();
                                    AdController.showInterstitial(activity, new AdController.AdCallback() {
                                        @Override
                                        public void onFinished() {
                                            Intent intent = new Intent(activity, Horse_EditActivity.class);
                                            intent.putExtra("id", categoryId);
                                            intent.putExtra("position", position);
                                            intent.putExtra("frame", frameUrl);
                                            intent.putExtra("pro", "pro_cat");
                                            activity.startActivity(intent);
                                        }
                                    });
                                }
                            } else {
                                Log.e("#adonfff222", String.valueOf(images.get(position).getAdStatus()));
                                requestCountUpdate(position);
                                AppConfig.pickedItemId = images.get(position).getId();

                                AdController.showInterstitial(activity, new AdController.AdCallback() {
                                    @Override
                                    public void onFinished() {
                                        Intent intent = new Intent(activity, Horse_EditActivity.class);
                                        intent.putExtra("id", categoryId);
                                        intent.putExtra("position", position);
                                        intent.putExtra("frame", frameUrl);
                                        intent.putExtra("pro", "pro_cat");
                                        activity.startActivity(intent);
                                    }
                                });

                            }

                        } catch (Exception e) {
                            // A failure anywhere in the tap, such as an index past the list, is
                            // printed and the tap stops there.
                            e.printStackTrace();
                        }
                    }
                });


                // The row image URL is built by appHelper.getImageUrl with the latest string
                // resource and loaded by Glide, bound to the activity, with the banner
                // placeholder.
                Glide.with(activity)

                        .load(appHelper.getImageUrl(images.get(position).getImageUrl(), activity.getString(R.string.latest)))

                        .placeholder(R.drawable.horse_scatter_place_banner)
                        .into(imageHolder.image);
                // Only the image view slides in, not the whole row.
                animateItem(((ImageHolder) holder).image, position);

            } else {
                getItemCount();
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // Progress rows get the spinner layout and item rows horse_quotes_images1; any other type
        // gets a bare View so a holder is always returned.
        if (viewType == progressType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.horse_layout_progressbar, parent, false);
            vh = new ProgressHolder(v);
        } else if (viewType == itemType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.horse_quotes_images1, parent, false);
            vh = new ImageHolder(v);

        } else {
            vh = new RecyclerView.ViewHolder(new View(parent.getContext())) {};
        }
        return vh;
    }


    // Index of the item with the same id in the full list, or 0 if none matches.
    public int findIndexInAll(int i) {
        try {
            // Compares ids, so a copy with an equal id counts: with allImages ids [x, y] and
            // images.get(i) id y the result is 1.
            for (int j = 0; j < allImages.size(); j++) {
                if (allImages.get(j).getId().equals(images.get(i).getId())) {

                    return j;
                }
            }
        } catch (Exception e) {
            // A thrown exception, such as i outside images, is logged and falls through to 0, the
            // same value as a match at index 0 or no match.
            Log.e("#eee", e.getMessage());
            e.printStackTrace();
        }
        return 0;
    }


}
