// Stand-in for Google Mobile Ads (not served here): interstitial.InterstitialAdLoadCallback, under the name the app's code uses.
package b4;

import q3.i_2;

public abstract class b_2 {

    // onAdFailedToLoad(LoadAdError)
    public void a(i_2 error) {
    }

    // onAdLoaded(InterstitialAd)
    public void b(a_2 ad) {
    }
}
