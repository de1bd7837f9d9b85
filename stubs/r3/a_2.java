// Stand-in for Google Mobile Ads (not served here): AdManagerAdRequest, under the name the app's code uses.
package r3;

import com.google.android.gms.ads.AdRequest;

public class a_2 extends AdRequest {

    // AdManagerAdRequest.Builder
    public static class a_3 {

        // build()
        public a_2 c() {
            return new a_2();
        }
    }
}
