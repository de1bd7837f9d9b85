/*
 * Supplies a grid or list with image cells showing each effect preview. Each cell shows the
 * drawable whose resource id is at that position, then applies a different ImageEffects method
 * chosen by position. Cell views are reused through a tag-held holder so that findViewById runs
 * only when a view is first inflated.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.core.ImageEffects;
import com.bridavel.live.wallpwper.horsewallpapers.R;

import java.util.ArrayList;

public class EffectAdapter extends BaseAdapter {
    private Context context;
    /**
     * The empty list is replaced by the constructor's argument, so the caller's list decides the
     * count.
     */
    private ArrayList<Integer> effectIds = new ArrayList();

    public EffectAdapter(Context context, ArrayList<Integer> effectIds) {
        this.context = context;
        this.effectIds = effectIds;
    }

    public int getCount() {
        return this.effectIds.size();
    }

    /**
     * Returns no item object and always 0 as the id, so a caller must use the position to know
     * which effect was picked.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View view, ViewGroup parent) {
        View effectView = view;
        EffectViewHolder holder;
        // A new view is inflated and tagged with its holder only when there is no view to reuse;
        // otherwise the holder is read back from the tag.
        if (view == null) {
            effectView = LayoutInflater.from(context).inflate(R.layout.horse_animal_effect, parent, false);
            holder = new EffectViewHolder();
            holder.imageView = effectView.findViewById(R.id.img);
            effectView.setTag(holder);
        }
        else{
            holder  = (EffectViewHolder) effectView.getTag();
        }
        // The plain drawable is set first, and the effect matching the position is then applied to
        // the same ImageView.
        holder.imageView.setImageResource(this.effectIds.get(position));
        // Positions 0 through 16 each map to the ImageEffects method with the same number; any
        // position above 16 shows the drawable with no effect method called. For example, position
        // 4 calls applyEffect4 and position 17 calls none.
        if (position == 0) {
            ImageEffects.applyEffect0(holder.imageView);
        }
        if (position == 1) {
            ImageEffects.applyEffect1(holder.imageView);
        }
        if (position == 2) {
            ImageEffects.applyEffect2(holder.imageView);
        }
        if (position == 3) {
            ImageEffects.applyEffect3(holder.imageView);
        }
        if (position == 4) {
            ImageEffects.applyEffect4(holder.imageView);
        }
        if (position == 5) {
            ImageEffects.applyEffect5(holder.imageView);
        }
        if (position == 6) {
            ImageEffects.applyEffect6(holder.imageView);
        }
        if (position == 7) {
            ImageEffects.applyEffect7(holder.imageView);
        }
        if (position == 8) {
            ImageEffects.applyEffect8(holder.imageView);
        }
        if (position == 9) {
            ImageEffects.applyEffect9(holder.imageView);
        }
        if (position == 10) {
            ImageEffects.applyEffect10(holder.imageView);
        }
        if (position == 11) {
            ImageEffects.applyEffect11(holder.imageView);
        }
        if (position == 12) {
            ImageEffects.applyEffect12(holder.imageView);
        }
        if (position == 13) {
            ImageEffects.applyEffect13(holder.imageView);
        }
        if (position == 14) {
            ImageEffects.applyEffect14(holder.imageView);
        }
        if (position == 15) {
            ImageEffects.applyEffect15(holder.imageView);
        }
        if (position == 16) {
            ImageEffects.applyEffect16(holder.imageView);
        }
        return effectView;
    }
    /**
     * Holds the cell's ImageView so that a reused view skips the lookup.
     */
    static class EffectViewHolder{
        ImageView imageView;
    }
}
