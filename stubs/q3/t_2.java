// Stand-in for Google Mobile Ads (not served here): VideoController, under the name the app's code uses.
package q3;

public final class t_2 {

    private a_2 callbacks;

    // setVideoLifecycleCallbacks(VideoLifecycleCallbacks)
    public void a(a_2 callbacks) {
        this.callbacks = callbacks;
    }

    // VideoController.VideoLifecycleCallbacks
    public abstract static class a_2 {

        // onVideoEnd()
        public void a() {
        }
    }
}
