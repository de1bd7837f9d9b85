// Stand-in for Google Mobile Ads (not served here): AdError, under the name the app's code uses.
package q3;

public class a_2 {

    private final int code;
    private final String message;

    public a_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    // getMessage()
    public String c() {
        return message;
    }
}
