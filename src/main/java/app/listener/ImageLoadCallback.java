package app.listener;

import com.squareup.picasso.Callback;

/**
 * The Picasso callback the adapters pass to into(ImageView, Callback): onSuccess and
 * onError(Exception).
 */
public interface ImageLoadCallback extends Callback {
}
