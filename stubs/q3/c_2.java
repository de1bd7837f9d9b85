// Stand-in for Google Mobile Ads (not served here): AdListener, under the name the app's code uses.
package q3;

public abstract class c_2 {

    // onAdFailedToLoad(LoadAdError)
    public void m(i_2 error) {
    }

    // onAdLoaded()
    public void p() {
    }
}
