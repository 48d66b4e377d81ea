/*
 * Base for interstitial ad helpers that runs one caller-supplied action at a moment chosen by the
 * subclass's getType(): before the show, after it, on close, or on close or failure. The static
 * fields hold an audio item captured by AudioServiceReceiver.
 */
package com.mivorio.dev677622.app705508;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    static Context appContext;
    static AudioServiceReceiver audioReceiver;
    static boolean awaitingAudio;
    static AudioItem currentItem;
    boolean enabled = true;
    private Runnable pendingAction;

    /**
     * Acts only on a Paused callback while awaitingAudio is set. It stores the parcelable item in
     * currentItem and clears the flag, so only the first pause is captured. Other callback types
     * are ignored.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String callbackType = intent.getStringExtra("");
                switch (AudioService.CallbackType.valueOf(callbackType)) {
                    case Paused:
                        if (InterstitialHelperBase.awaitingAudio) {
                            InterstitialHelperBase.currentItem = (AudioItem) intent.getParcelableExtra("");
                            InterstitialHelperBase.awaitingAudio = false;
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    }

    /**
     * Clearing after running ensures the action runs at most once per show call.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected abstract boolean canShow(Activity activity);

    protected abstract int getType();

    protected abstract boolean isLoaded();

    protected void onShown(Activity caller) {
    }

    protected abstract boolean tryShow();

    /**
     * Stores the action, replacing one not yet run. With BEFORE_SHOW it runs before tryShow. If
     * tryShow fails, or the type is AFTER_SHOW, it runs right after. Close-based types otherwise
     * leave it for onClosed or onFailed.
     */
    public final boolean show(Runnable pendingAction) {
        this.pendingAction = pendingAction;
        if (getType() == PendingActionTiming.BEFORE_SHOW) {
            runPendingAction();
            AdLoader.onInterstitialFinished();
        }
        boolean showResult = tryShow();
        if (!showResult || getType() == PendingActionTiming.AFTER_SHOW) {
            runPendingAction();
            AdLoader.onInterstitialFinished();
        }
        return showResult;
    }

    /**
     * Runs the action for close-based types and always notifies AdLoader.
     */
    protected final void onClosed() {
        if (getType() == PendingActionTiming.ON_CLOSE || getType() == PendingActionTiming.ON_CLOSE_OR_FAIL) {
            runPendingAction();
        }
        AdLoader.onInterstitialFinished();
    }

    /**
     * Only ON_CLOSE_OR_FAIL runs the action on failure; with ON_CLOSE the action is dropped, but
     * AdLoader is still notified.
     */
    protected final void onFailed() {
        if (getType() == PendingActionTiming.ON_CLOSE_OR_FAIL) {
            runPendingAction();
        }
        AdLoader.onInterstitialFinished();
    }
}
