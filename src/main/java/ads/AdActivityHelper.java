package ads;

import androidx.activity.result.ActivityResultCaller;

import java.lang.ref.WeakReference;

/**
 * Holds the activity-result side of the activity that started last. The reference is weak, so a
 * finished activity is not kept alive through AdUtils.activityHelper.
 */
public class AdActivityHelper {
    private final WeakReference<ActivityResultCaller> caller;

    private AdActivityHelper(ActivityResultCaller caller) {
        this.caller = new WeakReference<>(caller);
    }

    public static AdActivityHelper attach(ActivityResultCaller caller) {
        return new AdActivityHelper(caller);
    }
}
