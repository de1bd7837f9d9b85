package app.ui;

import android.graphics.Bitmap;

/**
 * State shared between the list screens and the editor.
 */
public class AppState {

    // Set to 102 when the category frames screen loads a page; logged as "#pass102"
    public static int step;
    // Category of the frame the user last picked
    public static String selectedCategoryId;
    // Gallery photo the user picked, and the quality it is kept at
    public static Bitmap pickedImage;
    public static int imageQuality;
}
