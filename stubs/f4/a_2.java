// Stand-in for Google Mobile Ads (not served here): NativeAdOptions, under the name the app's code uses.
package f4;

import q3.u_2;

public final class a_2 {

    private final u_2 videoOptions;

    private a_2(a_3 builder) {
        this.videoOptions = builder.videoOptions;
    }

    // NativeAdOptions.Builder
    public static final class a_3 {

        private u_2 videoOptions;

        // setVideoOptions(VideoOptions)
        public a_3 h(u_2 videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        // build()
        public a_2 a() {
            return new a_2(this);
        }
    }
}
