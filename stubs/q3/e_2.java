// Stand-in for Google Mobile Ads (not served here): AdSize, under the name the app's code uses.
package q3;

public final class e_2 {

    // BANNER
    public static final e_2 i = new e_2(320, 50);
    // LARGE_BANNER
    public static final e_2 k = new e_2(320, 100);

    private final int width;
    private final int height;

    private e_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
