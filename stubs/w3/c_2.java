// Stand-in for Google Mobile Ads (not served here): OnInitializationCompleteListener, under the name the app's code uses.
package w3;

public interface c_2 {

    // onInitializationComplete(InitializationStatus)
    void a(b_2 status);
}
