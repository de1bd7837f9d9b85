// Stand-in for Google Mobile Ads (not served here): VideoOptions, under the name the app's code uses.
package q3;

public final class u_2 {

    private final boolean startMuted;

    private u_2(a_2 builder) {
        this.startMuted = builder.startMuted;
    }

    // VideoOptions.Builder
    public static final class a_2 {

        private boolean startMuted = true;

        // setStartMuted(boolean)
        public a_2 b(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        // build()
        public u_2 a() {
            return new u_2(this);
        }
    }
}
