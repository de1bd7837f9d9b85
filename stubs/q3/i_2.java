// Stand-in for Google Mobile Ads (not served here): LoadAdError, under the name the app's code uses.
package q3;

public class i_2 extends a_2 {

    // ERROR_CODE_NO_FILL: every load here ends with it, as there is no ad network.
    public static final int NO_FILL = 3;

    public i_2(int code, String message) {
        super(code, message);
    }

    public static i_2 noFill() {
        return new i_2(NO_FILL, "No fill");
    }
}
