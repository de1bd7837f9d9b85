/*
 * Shows a list of categories as image cards in a RecyclerView, with null list entries kept as
 * empty ad slots. Binding loads each card's image and name with Glide and sets a click handler.
 * The click opens Horse_Frame_Activity1 with the category's name and id, then finishes the current
 * activity. Rows slide in from the left the first time a position further down the list is bound.
 * The adapter holds the caller's list object and reads it on every bind and click.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ApiHelper;
import app.model.CategoryItem;
import com.bumptech.glide.Glide;
import com.bridavel.live.wallpwper.horsewallpapers.Horse_Activity.Horse_Frame_Activity1;
import com.bridavel.live.wallpwper.horsewallpapers.R;

import java.util.ArrayList;

public class CategoryAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A null entry in categories maps to this type, and onCreateViewHolder gives it an empty
     * placeholder view.
     */
    private final int adViewType = 2;
    private ArrayList<app.model.CategoryItem> categories;
    /**
     * Assigned the same reference as categories, so it is the same list and not a separate copy.
     */
    private ArrayList<CategoryItem> categoryCopy;
    private ApiHelper formatter;
    public Activity activity;
    private final int itemViewType = 0;
    /**
     * Starts at -1 so that position 0 is animated on its first bind.
     */
    private int lastAnimatedPosition = -1;
    String type;
    View inflatedView;

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView imageView;
        TextView titleText;

        CategoryViewHolder(View mainView) {
            super(mainView);
            this.titleText = mainView.findViewById(R.id.cat_text);
            this.imageView = mainView.findViewById(R.id.image);
            this.cardView = mainView.findViewById(R.id.card_main);
        }
    }

    public CategoryAdapter(Activity activity, ArrayList<app.model.CategoryItem> categories, String type) {
        this.categories = categories;
        this.activity = activity;
        this.type = type;
        this.categoryCopy = categories;
        this.formatter = new ApiHelper(activity);
    }

    /**
     * Animates only positions beyond the highest one already animated, so scrolling back does not
     * replay it. For example, after 0 to 5 are bound, rebinding 3 shows no animation, but binding
     * 6 does and moves the mark to 6.
     */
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
        return this.categories.size();
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * The list content decides the row type, so a null entry at a position always gets the empty
     * placeholder row.
     */
    public int getItemViewType(int position) {
        if (this.categories.get(position) == null) {
            return adViewType;
        }
        return itemViewType;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,@SuppressLint("RecyclerView") final int position) {
        // Only real category rows get a click handler, an image and a title; placeholder rows skip
        // all of this.
        if (getItemViewType(position) == itemViewType) {
            Animation animation = AnimationUtils.loadAnimation(this.activity, R.anim.set_wall_animation_btn);
            ((CategoryViewHolder) holder).cardView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ((CategoryViewHolder) holder).cardView.startAnimation(animation);
                    // The extras carry the fixed markers "online" and "start" along with the
                    // clicked category's name and id. The current activity is finished right after
                    // the start, so going back does not return to this list.
                    Intent intent = new Intent(CategoryAdapter.this.activity, Horse_Frame_Activity1.class);
                    intent.putExtra("cat", "online");
                    // Uses the position captured at bind time, so the list must not be reordered
                    // without rebinding, or the click would open a different category.
                    intent.putExtra("catName", CategoryAdapter.this.categories.get(position).getName());
                    intent.putExtra("catid", CategoryAdapter.this.categories.get(position).getId());
                    intent.putExtra("cattype", "start");
                    CategoryAdapter.this.activity.startActivity(intent);
                    CategoryAdapter.this.activity.finish();
                    Log.e("#1CATID", CategoryAdapter.this.categories.get(position).getId());
                    Log.e("#1CATID_pos", String.valueOf(position));
                }
            });
            // A failure while loading the image or setting the title is logged, and the row keeps
            // its click handler.
            try {
                Glide.with(this.activity).load(this.categories.get(position).getImageUrl()).placeholder(R.drawable.horse_scatter_place_banner).into(((CategoryViewHolder) holder).imageView);
                ((CategoryViewHolder) holder).titleText.setText(this.categories.get(position).getName());
            } catch (Exception e) {
                Log.e("#exxx", e.getMessage());
                e.printStackTrace();
            }
        }
        // Sits outside the type check, so placeholder rows for null entries also slide in.
        animateItem(holder.itemView, position);
    }

    /**
     * Only viewType 0 is inflated; any other type gets an empty view.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == itemViewType) {
            // The field keeps only the most recently inflated row view.
            this.inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.horse_catgory_item, parent, false);
            return new CategoryViewHolder(this.inflatedView);
        }
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
    }
}
