// Stand-in for Google Mobile Ads (not served here): FullScreenContentCallback, under the name the app's code uses.
package q3;

public abstract class h_2 {

    // onAdDismissedFullScreenContent()
    public void b() {
    }

    // onAdFailedToShowFullScreenContent(AdError)
    public void c(a_2 error) {
    }

    // onAdShowedFullScreenContent()
    public void e() {
    }
}
