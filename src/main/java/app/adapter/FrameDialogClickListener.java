/*
 * Handles the preview dialog's show button. It closes the dialog while the activity is alive, then
 * asks AdController for a rewarded ad, with an AdDialogCallback that reports action 2 for this
 * frame's position when the ad finishes.
 */
package app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.ads.AdController;

class FrameDialogClickListener implements View.OnClickListener {
    final Activity activity;
    final FrameAdapter frameAdapter;
    final Dialog dialog;
    final int position;

    FrameDialogClickListener(FrameAdapter frameAdapter, Activity activity, Dialog dialog, int position) {
        this.frameAdapter = frameAdapter;
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
    }

    public void onClick(View v) {

        if (this.activity != null && !this.activity.isFinishing()) {
            dialog.dismiss();
        }

        // The ad request is made even when the activity is finishing; only the dismissal is
        // guarded.
        AdController.showRewarded(this.activity, new AdDialogCallback(this));
    }
}
