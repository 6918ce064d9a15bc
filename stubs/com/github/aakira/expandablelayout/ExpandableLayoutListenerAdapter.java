/*
 * Stand-in for the aakira expandable-layout library, which no registry serves. Written from its
 * callers (AllDistribotorship, AllFranchise): the listener given to ExpandableLinearLayout, whose
 * callbacks do nothing unless overridden.
 */
package com.github.aakira.expandablelayout;

public class ExpandableLayoutListenerAdapter {

    /** Called by toggle() just before the layout opens. */
    public void onPreOpen() {
    }

    /** Called by toggle() just before the layout closes. */
    public void onPreClose() {
    }
}
