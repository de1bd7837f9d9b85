/*
 * Builds Android ColorMatrix filters and sets them on an ImageView through the public applyEffectN
 * methods, numbered 0 to 16. Most effects come from two builders: saturation for grey or vivid
 * looks, and scale for per-channel gains plus a shared offset. Combined effects chain a second
 * matrix with postConcat, so that step works on the first matrix's output.
 */
package app.core;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The 17 colour effects of the editor's effects strip. Each one sets the view's colour filter,
 * replacing the one before; effect 0 is the original picture.
 */
public class ImageEffects {

    /**
     * Rows give output R, G, B, A as weights of input R, G, B, A plus an offset. A mid grey of 128
     * becomes about 172.9, 154.0, 119.9, which is the brown tone, and alpha passes through
     * unchanged.
     */
    private static final float[] SEPIA = {
            0.393f, 0.769f, 0.189f, 0, 0,
            0.349f, 0.686f, 0.168f, 0, 0,
            0.272f, 0.534f, 0.131f, 0, 0,
            0, 0, 0, 1, 0};

    private static void apply(ImageView imageView, ColorMatrix matrix) {
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    private static void apply(ImageView imageView, float[] values) {
        apply(imageView, new ColorMatrix(values));
    }

    private static ColorMatrix saturation(float value) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(value);
        return matrix;
    }

    /**
     * Diagonal gains, with the same offset added to R, G and B on the 0-255 scale; results outside
     * that range are clamped. For effect 4, 1.5*v-64 keeps 128 at 128 and maps 200 to 236.
     */
    private static float[] scale(float r, float g, float b, float offset) {
        return new float[]{
                r, 0, 0, 0, offset,
                0, g, 0, 0, offset,
                0, 0, b, 0, offset,
                0, 0, 0, 1, 0};
    }

    // original
    public static void applyEffect0(ImageView imageView) {
        imageView.clearColorFilter();
    }

    // grayscale
    public static void applyEffect1(ImageView imageView) {
        apply(imageView, saturation(0f));
    }

    // sepia
    public static void applyEffect2(ImageView imageView) {
        apply(imageView, SEPIA);
    }

    // negative
    public static void applyEffect3(ImageView imageView) {
        // Each channel becomes 255 minus itself, e.g. 40 becomes 215; alpha is left as it is.
        apply(imageView, new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0});
    }

    // more contrast
    public static void applyEffect4(ImageView imageView) {
        apply(imageView, scale(1.5f, 1.5f, 1.5f, -64));
    }

    // brighter
    public static void applyEffect5(ImageView imageView) {
        apply(imageView, scale(1, 1, 1, 50));
    }

    // darker
    public static void applyEffect6(ImageView imageView) {
        apply(imageView, scale(0.7f, 0.7f, 0.7f, 0));
    }

    // warm
    public static void applyEffect7(ImageView imageView) {
        apply(imageView, scale(1.2f, 1.05f, 0.8f, 0));
    }

    // cool
    public static void applyEffect8(ImageView imageView) {
        apply(imageView, scale(0.8f, 1.0f, 1.25f, 0));
    }

    // vivid
    public static void applyEffect9(ImageView imageView) {
        apply(imageView, saturation(1.8f));
    }

    // faded
    public static void applyEffect10(ImageView imageView) {
        // Half saturation first, then a gain of 0.85 plus 30, which lifts black to 30 and caps
        // white at 246.75, flattening contrast.
        ColorMatrix matrix = saturation(0.5f);
        matrix.postConcat(new ColorMatrix(scale(0.85f, 0.85f, 0.85f, 30)));
        apply(imageView, matrix);
    }

    // red tint
    public static void applyEffect11(ImageView imageView) {
        apply(imageView, scale(1.3f, 0.9f, 0.9f, 0));
    }

    // green tint
    public static void applyEffect12(ImageView imageView) {
        apply(imageView, scale(0.9f, 1.3f, 0.9f, 0));
    }

    // blue tint
    public static void applyEffect13(ImageView imageView) {
        apply(imageView, scale(0.9f, 0.9f, 1.3f, 0));
    }

    // high-contrast black and white
    public static void applyEffect14(ImageView imageView) {
        // Grey first, then 2*v-128 keeps 128 fixed, sends 64 and darker to black and 192 and
        // lighter to white after clamping.
        ColorMatrix matrix = saturation(0f);
        matrix.postConcat(new ColorMatrix(scale(2f, 2f, 2f, -128)));
        apply(imageView, matrix);
    }

    // vintage: sepia, faded
    public static void applyEffect15(ImageView imageView) {
        // Sepia first, then the darker, lifted scale on its output.
        ColorMatrix matrix = new ColorMatrix(SEPIA);
        matrix.postConcat(new ColorMatrix(scale(0.8f, 0.8f, 0.8f, 30)));
        apply(imageView, matrix);
    }

    // purple tint
    public static void applyEffect16(ImageView imageView) {
        apply(imageView, scale(1.15f, 0.85f, 1.2f, 0));
    }
}
