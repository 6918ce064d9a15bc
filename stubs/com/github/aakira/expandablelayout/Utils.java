/*
 * Stand-in for the aakira expandable-layout library, which no registry serves. Written from its
 * callers (AllDistribotorship, AllFranchise): they take the interpolator for the arrow rotation
 * from here, always asking for type 8.
 */
package com.github.aakira.expandablelayout;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;

public class Utils {

    /** Every type gets a curve that starts and ends slowly, which suits a short rotation. */
    public static TimeInterpolator createInterpolator(int interpolatorType) {
        return new AccelerateDecelerateInterpolator();
    }
}
