/*
 * Feeds a RecyclerView grid of popular frame items, where each item row shows formatted save and
 * view counts, an approval badge, an ad icon and a Picasso thumbnail. An item row slides in when
 * its position passes the highest one animated so far. Tapping a row with ad status "on" opens a
 * preview dialog that reports the view, shows a rewarded ad and starts the editor when the ad
 * finishes. Any other status, null included, reports the view and starts the editor directly. Both
 * paths send the category id captured at construction, the bind-time position, the image URL and
 * the "top_view" tag.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity.Horse_EditActivity;
import com.bridavel.live.wallpwper.horsewallpapers.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import app.ads.AdController;
import app.listener.FetchCallback;
import app.model.FrameItem;
import app.model.QuoteItem;
import app.quotes.QuotesFetchTask;
import app.core.ApiHelper;
import app.core.AppConfig;
import app.quotes.ui.PopularQuotesFragment;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

public class TopImageAdapter extends RecyclerView.Adapter {

    /**
     * Each adapter keeps its own lists and helper, also for its count callbacks still pending.
     */
    public ArrayList<FrameItem> allItems;
    /**
     * Static, shared by every instance of this adapter and overwritten on each item-row bind, so
     * it holds the last position bound.
     */
    public static int currentPosition;
    public ApiHelper appHelper;
    /**
     * Rows of this adapter, indexed by position in every method here; null entries count and
     * become empty rows.
     */
    public ArrayList<FrameItem> items;
    /**
     * Must be an Activity for items whose ad status is "on", since the tap casts it to show the
     * preview dialog.
     */
    public Context context;
    /**
     * These are the values returned by getItemViewType and tested in
     * onCreateViewHolder.
     */
    private final int viewTypeProgress = -1;
    /**
     * Given to null entries; onCreateViewHolder has no branch for it, so they get a holder around
     * a bare View.
     */
    private final int viewTypeEmpty = 2;
    private final int viewTypeItem = 0;
    String catId;
    private Boolean showBadge;
    private int lastAnimatedPosition = -1;

    /**
     * Both lists are kept by reference, not copied.
     */
    public TopImageAdapter(Context context, Boolean showBadge, ArrayList<FrameItem> items, ArrayList<FrameItem> allItems) {
        this.items = items;
        this.allItems = allItems;
        this.context = context;
        this.showBadge = showBadge;
        appHelper = new ApiHelper(context);
        // The "id" extra sent to the editor is the popular screen's category id as it was when this adapter was
        // built.
        catId = PopularQuotesFragment.categoryId;
    }

    /**
     * Slides a row in from the left over 700 ms only when its position is above
     * lastAnimatedPosition. Example: with the mark at 11, rebinding 6 doesn't animate, while
     * binding 12 animates and moves the mark to 12.
     */
    private void animateItem(View view, int position) {
        boolean shouldAnimate;
        try {
            if (position > lastAnimatedPosition) {
                shouldAnimate = true;
            } else {
                shouldAnimate = false;
            }
            if (shouldAnimate) {
                Animation slideIn = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
                slideIn.setInterpolator(context, android.R.anim.accelerate_decelerate_interpolator);
                slideIn.setDuration(700);
                view.startAnimation(slideIn);
                lastAnimatedPosition = position;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an untitled dialog on a transparent background that shows the
     * frame. Tapping the preview counts the view, shows a rewarded ad, and opens the editor only
     * when the ad callback finishes.
     */
    private void showPreviewDialog(final Activity activity, final int position, final String frame) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.horse_dialog_videoshow);
        ImageView previewImage = dialog.findViewById(R.id.adimshow);
        View showButton = dialog.findViewById(R.id.showim);
        View close = dialog.findViewById(R.id.cancle_dialog);
        // The preview loads the raw image URL with Glide, while the grid thumbnail goes through
        // appHelper.getImageUrl and Picasso.
        com.bumptech.glide.Glide.with(activity).load(items.get(position).getImageUrl()).placeholder(R.drawable.horse_scatter_place_banner).into(previewImage);
        showButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The view is counted and pickedItemId is set before the dialog is dismissed and
                // before the ad, whatever the ad's outcome.
                sendImageCountRequest(position);
                AppConfig.pickedItemId = items.get(position).getId();
                // The dismiss is skipped if the activity is finishing; the ad is still requested.
                if (activity != null && !activity.isFinishing()) {
                    dialog.dismiss();
                }
                // The editor starts only from onFinished, with the activity passed in here as its
                // context.
                AdController.showRewarded(activity, new AdController.AdCallback() {
                    @Override
                    public void onFinished() {


                        Intent i = new Intent(activity, Horse_EditActivity.class);

                        i.putExtra("id", catId);
                        i.putExtra("position", position);
                        i.putExtra("frame", frame);
                        // This adapter tags every editor launch with "top_view"; the "id" extra is
                        // the category id captured in the constructor.
                        i.putExtra("pro","top_view");

                        activity.startActivity(i);
                    }
                });

            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The dialog is shown only while the activity isn't finishing.
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    // Reports the opened image to the server and bumps its local view count on success.
    private void sendImageCountRequest(final int position) {
        // No network means no request, so neither the server nor the local count changes.
        if (appHelper.isNetworkAvailable()) {
            // The callback captures position and reads items at that index when the result
            // arrives; besides empty and zero arguments, the request carries the call name, the
            // item id and AppConfig.defaultItem's value.
            new QuotesFetchTask(new FetchCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onResult(String status, String error_code, String message, ArrayList<QuoteItem> list, int index) {
                    // Statuses other than "1" are ignored.
                    if (status.equals("1")) {
                        if (!error_code.equals("-1") && !error_code.equals("-2")) {
                            // Any error code other than -1 and -2 counts as success: the count
                            // string is parsed, incremented and written back, e.g. "9" becomes
                            // "10". Nothing notifies the adapter, so the row shows it on its next
                            // bind.
                            items.get(position).setViewCount(String.valueOf(Integer.parseInt(items.get(position).getViewCount()) + 1));
                        } else if (error_code.equals("-2")) {
                            appHelper.showMessage(message);
                        } else {
                            appHelper.showErrorDialog(context.getString(R.string.error_unauth_access), message);
                        }
                    }
                }
            }, appHelper.buildRequest("get_image_single_quotes_id2", 0, "", "", "", items.get(position).getId(), "", "", "", "", "", "", "", "", "", "", AppConfig.defaultItem.getValue(), null)).execute(new String[0]);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Ids are positions, so an item's id changes when it moves.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The footer test runs first, so items.get never sees a position equal to the list size.
     */
    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) {
            return viewTypeProgress;
        }
        if (items.get(position) == null) {
            return viewTypeEmpty;
        }
        return viewTypeItem;
    }

    /**
     * Only item rows in an image holder are filled, and only item rows are animated; empty and
     * progress rows are bound with no changes.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {

        if (getItemViewType(position) == viewTypeItem) {
            if (viewHolder instanceof TopImageHolder) {
                currentPosition = position;
                // Loaded once per bind and captured by the tap listener.
                final Animation topAnim = AnimationUtils.loadAnimation(context, R.anim.set_wall_animation_btn);
                final TopImageHolder holder = (TopImageHolder) viewHolder;
                // Counts are strings parsed as doubles for formatCount; a non-numeric count throws
                // here, outside any try.
                holder.saveText.setText(appHelper.formatCount(Double.parseDouble(items.get(position).getSaveCount())));
                holder.previewText.setText(appHelper.formatCount(Double.parseDouble(items.get(position).getViewCount())));
                // The badge shows only when this adapter was built with showBadge true and the
                // item is approved.
                if (!showBadge || !items.get(position).isApproved()) {
                    holder.statusIcon.setVisibility(View.GONE);
                } else {
                    holder.statusIcon.setVisibility(View.VISIBLE);
                }



                Log.e("#22asss",String.valueOf(items.get(position).getAdStatus()));
                // Calling equals on the literal lets a null status hide the icon instead of
                // throwing.
                if ("on".equals(items.get(position).getAdStatus())){
                    Log.e("#22adon",items.get(position).getAdStatus());
                    holder.adIcon.setVisibility(View.VISIBLE);
                }
                else {
                    Log.e("#22adof",String.valueOf(items.get(position).getAdStatus()));
                    holder.adIcon.setVisibility(View.GONE);

                }
                // The listener keeps the bind-time position, and getAdapterPosition is read only
                // for a log line; this tap leaves the shared ItemStore as it is.
                holder.frameClickLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        // Any exception, such as the cast failing for a non-Activity context, is
                        // printed and the rest of the tap is skipped.
                        try {
                            Log.e("#adonfff000",String.valueOf(items.get(position).getAdStatus()));
                            if (items.get(position).getAdStatus()!=null){
                                Log.e("#adonfff5050",items.get(position).getAdStatus());

                                // "on" goes through the preview dialog, which reports the view
                                // itself; any other non-null status is handled in the else below.
                                if (items.get(position).getAdStatus().equals("on")){
                                    holder.frameClickLayout.startAnimation(topAnim);
                                    // findOriginalPosition only feeds this log; its result isn't
                                    // sent to the editor.
                                    Log.e("#real_pos",String.valueOf(findOriginalPosition(viewHolder.getAdapterPosition())));


                                    Log.e("######1","yfgy");

                                    Log.e("#adonfff",items.get(position).getAdStatus());
                                    holder.adIcon.setVisibility(View.VISIBLE);
                                    String frame = items.get(position).getImageUrl();
                                    showPreviewDialog((Activity) context,position,frame);

                                }

                                else {
                                    Log.e("#adonfff1111",items.get(position).getAdStatus());

                                    holder.adIcon.setVisibility(View.GONE);

                                    Log.e("######2","yfgy");
                                    holder.frameClickLayout.startAnimation(topAnim);
                                    Log.e("#real_pos",String.valueOf(findOriginalPosition(viewHolder.getAdapterPosition())));

                                    // frame and image hold the same URL; only frame is sent.
                                    String frame = items.get(position).getImageUrl();
                                    String image = items.get(position).getImageUrl();
                                    Log.e("#myString",frame);
                                    Log.e("#myimage",image);


                                    // The view is reported and pickedItemId set before the editor
                                    // starts, the same order as in the dialog.
                                    sendImageCountRequest(position);
                                    AppConfig.pickedItemId = items.get(position).getId();

                                    Intent i = new Intent(context, Horse_EditActivity.class);

                                    i.putExtra("id", catId);
                                    Log.e("#catid2",catId);
                                    Log.e("#myString",frame);
                                    i.putExtra("position", position);
                                    i.putExtra("frame", frame);
                                    i.putExtra("pro","top_view");
                                    Log.e("#frame",frame);

                                    context.startActivity(i);

                                }

                            }else {
                                // A null ad status lands here and runs the same steps as the
                                // non-"on" branch above.
                                Log.e("#adonfff222",String.valueOf(items.get(position).getAdStatus()));

                                Log.e("######3","yfgy");
                                holder.frameClickLayout.startAnimation(topAnim);
                                Log.e("#real_pos",String.valueOf(findOriginalPosition(viewHolder.getAdapterPosition())));

                                String frame = items.get(position).getImageUrl();
                                String image = items.get(position).getImageUrl();
                                Log.e("#myString",frame);
                                Log.e("#myimage",image);


                                sendImageCountRequest(position);
                                AppConfig.pickedItemId = items.get(position).getId();

                                Intent i = new Intent(context, Horse_EditActivity.class);

                                i.putExtra("id", catId);
                                Log.e("#catid2",catId);
                                Log.e("#myString",frame);
                                i.putExtra("position", position);
                                i.putExtra("frame", frame);
                                i.putExtra("pro","top_view");
                                Log.e("#frame",frame);

                                context.startActivity(i);
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });
                // The thumbnail URL comes from appHelper.getImageUrl with the "latest" string
                // resource; the empty callbacks mean the load result isn't acted on.
                Picasso.get().load(appHelper.getImageUrl(items.get(position).getImageUrl(), context.getString(R.string.latest))).placeholder(R.drawable.horse_scatter_place_banner).into(holder.image, new Callback() {
                    public void onError(Exception e) {
                    }

                    public void onSuccess() {
                    }
                });
            } else {
                getItemCount();
            }
            animateItem(viewHolder.itemView, position);

        }
    }

    /**
     * Item and progress types get their own layouts; any other type, the empty one included, gets
     * a holder around a plain View.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeProgress) {
            return new TopProgressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.horse_layout_progressbar, parent, false));
        }
        if (viewType == viewTypeItem) {
            return new TopImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.horse_quotes_images2, parent, false));
        }
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
    }

    // Index of the item with the same id in the full list, or 0 if not found.
    public int findOriginalPosition(int position) {
        // Returns the first allItems index whose id matches. Example: items ids [x, y] and
        // allItems ids [w, x, y]; position 0 holds x, so the result is 1. No match and any
        // exception, such as a position past the end, give 0, the same as a match at index 0.
        try {
            for (int j = 0; j < allItems.size(); j++) {
                if (allItems.get(j).getId().equals(items.get(position).getId())) {
                    return j;
                }
            }
            return 0;
        } catch (Exception e) {
            Log.e("#eee", e.getMessage());
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * True only for the slot just past the last item, e.g. position 4 when items holds 4 entries.
     */
    public boolean isFooterPosition(int pos) {
        return pos == items.size();
    }



    /**
     * Inner because it reads the adapter's context for the approval tooltip, so it needs an
     * adapter instance to be created.
     */
    class TopImageHolder extends RecyclerView.ViewHolder {
        RoundedImageView image;
        ImageView statusIcon;

        public ImageView adIcon;
        TextView previewText;
        TextView saveText;
        RelativeLayout frameClickLayout;

        TopImageHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_by_cat);
            statusIcon = view.findViewById(R.id.iv_img_status);
            adIcon = view.findViewById(R.id.txadonof);
            previewText = view.findViewById(R.id.preview_text);
            saveText = view.findViewById(R.id.save_text);
            frameClickLayout = view.findViewById(R.id.frame_click_rl);
            TooltipCompat.setTooltipText(statusIcon, context.getString(R.string.approved));
        }
    }

    /**
     * Holder for the progress view type; it looks up the circular bar but nothing here drives it.
     */
    private static class TopProgressHolder extends RecyclerView.ViewHolder {
        private CircularProgressBar progressBar;

        private TopProgressHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.pb);
        }
    }
}
