package com.mivorio.dev677622.app705508;

/**
 * When InterstitialHelperBase runs its caller's action.
 */
final class PendingActionTiming {
    /**
     * These are the values of InterstitialHelperBase's getType. Only ON_CLOSE_OR_FAIL also runs
     * the action when the ad fails.
     */
    static final int BEFORE_SHOW = 0;
    static final int AFTER_SHOW = 1;
    static final int ON_CLOSE = 2;
    static final int ON_CLOSE_OR_FAIL = 3;
}
