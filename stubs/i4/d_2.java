// Stand-in for Google Mobile Ads (not served here): rewarded.RewardedAdLoadCallback, under the name the app's code uses.
package i4;

import q3.i_2;

public abstract class d_2 {

    // onAdFailedToLoad(LoadAdError)
    public void a(i_2 error) {
    }

    // onAdLoaded(RewardedAd)
    public void b(c_2 ad) {
    }
}
