/*
 * Stand-in for the aakira expandable-layout library, which no registry serves. Written from its
 * callers (AllDistribotorship, AllFranchise): they fold a detail section open or shut via toggle().
 */
package com.github.aakira.expandablelayout;

public interface ExpandableLayout {

    /** Opens the layout when it is closed, and closes it when it is open. */
    void toggle();
}
