/*
 * Handles the end of a rewarded ad started from a frame preview dialog by reporting action 2 for
 * that dialog's position to the frame adapter's listener.
 */
package app.adapter;

import app.ads.AdController;

class AdDialogCallback implements AdController.AdCallback {
    final FrameDialogClickListener dialogClickListener;

    AdDialogCallback(FrameDialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    public void onFinished() {
        this.dialogClickListener.frameAdapter.listener.onAdAction(this.dialogClickListener.position, 2);
    }
}
