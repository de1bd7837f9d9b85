/*
 * Binds FrameItem records to RecyclerView rows. Each row shows a rounded image loaded with
 * Picasso, formatted save and view counts, an approved badge and an ad marker. A tap refills the
 * shared ItemStore with the current list. Items whose ad status is "on" then open showDialog,
 * whose show button reports a view, sets AppConfig.pickedItemId and waits for
 * AdController.showRewarded before opening Horse_EditActivity. All other items take the same steps
 * with no dialog or ad. Click handlers and network callbacks read images by positions captured
 * earlier, so the list must stay in step with what the adapter was last told.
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

import app.ads.AdController;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity.Horse_EditActivity;
import com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity.Horse_Frame_Activity1;
import com.bridavel.live.wallpwper.horsewallpapers.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import app.core.ApiHelper;
import app.core.AppConfig;
import app.core.ItemStore;
import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import app.listener.FetchCallback;
import app.model.FrameItem;
import app.model.QuoteItem;
import app.quotes.QuotesFetchTask;

import java.util.ArrayList;

public class CategoryImageAdapter extends RecyclerView.Adapter {


    public Context context;
    /**
     * View type codes shared by getItemViewType and onCreateViewHolder; a code other than
     * progressType or itemType, such as errorType, is given an empty placeholder holder.
     */
    private final int progressType = -1;
    private final int errorType = 2;
    private final int itemType = 0;

    /**
     * Each adapter keeps its own lists and helper, so another adapter leaves this one's alone.
     */
    public ArrayList<FrameItem> images, allImages;
    /**
     * Created in the constructor from the same context and used for the network check, the count
     * request, count formatting, messages and the row image URL.
     */
    public ApiHelper appHelper;
    private Boolean showBadge = false;
    /**
     * Static, so every instance of this class shares it; it holds the position of the last item
     * row bound by any of them.
     */
    public static int lastBoundPosition;

    /**
     * A field initializer, so it copies Horse_Frame_Activity1.categoryId as it is when the adapter
     * is constructed; later changes to that static are not picked up here.
     */
    String categoryId = Horse_Frame_Activity1.categoryId;
    /**
     * Highest position animated so far; starting at -1 lets position 0 slide in on its first bind.
     */
    private int lastPosition = -1;

    public CategoryImageAdapter(Context context, Boolean showBadge, ArrayList<FrameItem> images, ArrayList<FrameItem> allImages) {
        this.images = images;
        this.allImages = allImages;
        this.context = context;
        this.showBadge = showBadge;
        appHelper = new ApiHelper(context);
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

            TooltipCompat.setTooltipText(statusIcon, context.getString(R.string.approved));
        }
    }


    private static class ProgressHolder extends RecyclerView.ViewHolder {
        private CircularProgressBar progressBar;

        private ProgressHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.pb);
        }
    }


    private void animateItem(View view, int position) {
        try {
            // Only a position beyond every one animated before slides in: after rows 0 to 5 have
            // animated, rebinding row 3 on the way back up shows nothing, while row 6 still
            // animates.
            if (position > lastPosition) {
                Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
                animation.setInterpolator(context,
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
        // The no-title feature must come before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fully transparent, leaving only the layout's background visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.horse_dialog_videoshow);
        final ImageView previewImage = dialog.findViewById(R.id.adimshow);
        ImageView showButton = dialog.findViewById(R.id.showim);
        ImageView cancelButton = dialog.findViewById(R.id.cancle_dialog);

        // The preview loads the item's raw URL, not the one built by appHelper.getImageUrl that
        // the row image uses.
        Glide.with(activity).load(images.get(position).getImageUrl()).placeholder(R.drawable.horse_scatter_place_banner).into(previewImage);

        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null && !activity.isFinishing()) {
                    dialog.dismiss();
                }
                // Taken at tap time and captured by the ad callback, so the intent carries this
                // URL even though it is sent later.
                String frameUrl = images.get(position).getImageUrl();
                images.get(position).getIcon();

                // The view report and the picked id are both done before the rewarded ad is
                // requested.
                requestCountUpdate(position);
                AppConfig.pickedItemId = images.get(position).getId();
                AdController.showRewarded(activity, new AdController.AdCallback() {
                    @Override
                    public void onFinished() {


                        Intent intent = new Intent(activity, Horse_EditActivity.class);
                        // Extras sent: id is the category id captured at construction, position is
                        // the row index in images, frame is the full image URL and pro is the
                        // fixed value catvice.
                        intent.putExtra("id", categoryId);
                        Log.e("#catid2", categoryId);
                        Log.e("#myString", frameUrl);
                        intent.putExtra("position", position);
                        intent.putExtra("frame", frameUrl);
                        intent.putExtra("pro", "catvice");
                        Log.e("#frame", frameUrl);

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


        // Showing is skipped when the activity is finishing, since a dialog can't attach to a
        // window that is going away.
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }


    // Sends the view request for the item and bumps its local view count on success.
    private void requestCountUpdate(final int position) {
        // Without a network connection nothing is sent and the local view count is left unchanged.
        if (appHelper.isNetworkAvailable()) {

            FetchCallback fetchListener = new FetchCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onResult(String respCode, String status, String respMsg, ArrayList<QuoteItem> arrayList, int number) {
                    // Only respCode "1" is acted on; any other code is ignored. Within it, status
                    // "-2" shows respMsg as a message, "-1" opens the unauthorized-access error
                    // dialog, and every other status counts as a recorded view.
                    if (respCode.equals("1")) {
                        if (!status.equals("-1") && !status.equals("-2")) {

                            // The view count is a string, so it is parsed, incremented and written
                            // back: "41" becomes "42". A value that isn't a plain integer makes
                            // parseInt throw NumberFormatException. The index is the position
                            // captured when the request went out, so it updates whichever item is
                            // at that index when the reply comes.
                            int count = Integer.parseInt(images.get(position).getViewCount()) + 1;
                            images.get(position).setViewCount("" + count);
                        } else if (status.equals("-2")) {
                            appHelper.showMessage(respMsg);
                        } else {
                            appHelper.showErrorDialog(context.getString(R.string.error_unauth_access), respMsg);

                        }
                    }

                }
            };

            // Passes the request name, the item's id and the current AppConfig.defaultItem value,
            // with every other argument empty, zero or null, then runs the task.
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
        // A position equal to images.size() maps to progressType, a null entry to errorType, and
        // every other entry to itemType.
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
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        if (getItemViewType(position) == itemType) {


            if (holder instanceof ImageHolder) {

                lastBoundPosition = position;
                final Animation animation = AnimationUtils.loadAnimation(context, R.anim.set_wall_animation_btn);

                // Putting the literal first sends a null ad status to the hidden branch instead of
                // throwing.
                if ("on".equals(images.get(position).getAdStatus())) {
                    Log.e("#adon", images.get(position).getAdStatus());
                    ((ImageHolder) holder).adStatus.setVisibility(View.VISIBLE);
                } else {
                    Log.e("#adof", String.valueOf(images.get(position).getAdStatus()));
                    ((ImageHolder) holder).adStatus.setVisibility(View.GONE);

                }

                Log.e("#ASDFGHJKLL:::J", "buyjhgwe");
                ImageHolder imageHolder = ((ImageHolder) holder);

                // Both counts are strings parsed as doubles before formatting; a null count throws
                // NullPointerException and a non-numeric one NumberFormatException, and neither is
                // caught here.
                imageHolder.saveText.setText(appHelper.formatCount(Double.parseDouble(images.get(position).getSaveCount())));
                imageHolder.previewText.setText(appHelper.formatCount(Double.parseDouble(images.get(position).getViewCount())));


                // The approved badge needs both showBadge and an approved item.
                if (showBadge && images.get(position).isApproved()) {
                    imageHolder.statusIcon.setVisibility(View.VISIBLE);
                } else {
                    imageHolder.statusIcon.setVisibility(View.GONE);
                }


                // Each bind sets a fresh listener, replacing the one left from the item this
                // holder showed before, and it keeps this bind's position for every lookup.
                imageHolder.frameClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ImageHolder) holder).frameClick.startAnimation(animation);

                        findIndexInAll(holder.getAdapterPosition());
                        // Refills the shared ItemStore list with this adapter's list, so it holds
                        // the same items, in the same order, as images at the time of the tap.
                        ItemStore.getInstance().getItems().clear();
                        ItemStore.getInstance().getItems().addAll(images);
                        String frameUrl = images.get(position).getImageUrl();
                        images.get(position).getIcon();
                        try {
                            Log.e("#adonfff000", String.valueOf(images.get(position).getAdStatus()));
                            // Three paths: ad status "on" opens the dialog and its rewarded ad;
                            // any other value, or null, reports the view, stores the picked id and
                            // opens Horse_EditActivity at once, with no ad.
                            if (images.get(position).getAdStatus() != null) {
                                if (images.get(position).getAdStatus().equals("on")) {
                                    Log.e("#adonfff", images.get(position).getAdStatus());
                                    ((ImageHolder) holder).adStatus.setVisibility(View.VISIBLE);

                                    final String frame = images.get(position).getImageUrl();
                                    // The cast needs the constructor's context to be an Activity;
                                    // otherwise the ClassCastException is caught below and nothing
                                    // opens.
                                    showDialog((Activity) context, position, frame);

                                } else {
                                    Log.e("#adonfff1111", images.get(position).getAdStatus());
                                    ((ImageHolder) holder).adStatus.setVisibility(View.GONE);

                                    Intent intent = new Intent(context, Horse_EditActivity.class);
                                    requestCountUpdate(position);
                                    AppConfig.pickedItemId = images.get(position).getId();
                                    intent.putExtra("id", categoryId);
                                    Log.e("#catid2", categoryId);
                                    Log.e("#myString", frameUrl);
                                    intent.putExtra("position", position);
                                    intent.putExtra("frame", frameUrl);
                                    intent.putExtra("pro", "catvice");
                                    Log.e("#frame", frameUrl);
                                    context.startActivity(intent);
                                }
                            } else {
                                Log.e("#adonfff222", String.valueOf(images.get(position).getAdStatus()));

                                Intent intent = new Intent(context, Horse_EditActivity.class);
                                requestCountUpdate(position);
                                AppConfig.pickedItemId = images.get(position).getId();
                                intent.putExtra("id", categoryId);
                                Log.e("#catid2", categoryId);
                                Log.e("#myString", frameUrl);
                                intent.putExtra("position", position);
                                intent.putExtra("frame", frameUrl);
                                intent.putExtra("pro", "catvice");
                                Log.e("#frame", frameUrl);
                                context.startActivity(intent);
                            }
                        } catch (Exception ex) {
                            Log.e("#Exception", "" + ex);
                            ex.printStackTrace();
                        }
                    }
                });

                // The stored URL is passed through appHelper.getImageUrl along with the latest
                // string resource; the placeholder shows until Picasso finishes, and the empty
                // callback ignores both success and error.
                Picasso.get().load(appHelper.getImageUrl(images.get(position).getImageUrl(), context.getString(R.string.latest)))
                        .placeholder(R.drawable.horse_scatter_place_banner).into(imageHolder.image, new Callback(){
                    @Override
                    public void onError(Exception exception) {

                    }

                    @Override
                    public void onSuccess() {

                    }

                });

            } else {
                getItemCount();
            }
            animateItem(((ImageHolder) holder).itemView, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // Progress rows inflate the spinner layout and item rows the image layout; any other type
        // gets a bare View so the returned holder is never null.
        if (viewType == progressType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.horse_layout_progressbar, parent, false);
            vh = new ProgressHolder(v);
        } else if (viewType == itemType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.horse_quotes_images2, parent, false);
            vh = new ImageHolder(v);

        } else {
            vh = new RecyclerView.ViewHolder(new View(parent.getContext())) {};
        }
        return vh;
    }


    // Index of the item with the same id in the full list, or 0 if none matches.
    public int findIndexInAll(int i) {
        try {
            // Matches on id, not object identity: with allImages ids [a, b, c] and images.get(i)
            // having id c, the result is 2.
            for (int j = 0; j < allImages.size(); j++) {
                if (allImages.get(j).getId().equals(images.get(i).getId())) {

                    return j;

                }
            }
        } catch (Exception e) {
            // Any exception, such as i outside images or a null id, is logged and also falls
            // through to 0, so 0 can mean index 0, no match or a failure.
            Log.e("#eee", e.getMessage());
            e.printStackTrace();
        }
        return 0;
    }


}
