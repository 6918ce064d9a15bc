/*
 * Stand-in for the aakira expandable-layout library, which no registry serves. Written from its
 * callers (AllDistribotorship, AllFranchise, row layout distshipadapter): a vertical LinearLayout,
 * collapsed by default, that shows or hides itself (no animation). toggle() tells the listener
 * before opening or closing.
 */
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ExpandableLinearLayout extends LinearLayout implements ExpandableLayout {

    private boolean expanded;
    private ExpandableLayoutListenerAdapter listener;

    public ExpandableLinearLayout(Context context) {
        super(context);
        init();
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setExpanded(false);
    }

    /**
     * Says the layout lives in a recycled list row. Nothing to do here: its state is always set
     * from outside through setExpanded, and showing or hiding needs no measuring of its own.
     */
    public void setInRecyclerView(boolean inRecyclerView) {
    }

    /** Opens or closes the layout at once, without calling the listener. */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        setVisibility(expanded ? VISIBLE : GONE);
    }

    public void setListener(ExpandableLayoutListenerAdapter listener) {
        this.listener = listener;
    }

    @Override
    public void toggle() {
        if (expanded) {
            if (listener != null) {
                listener.onPreClose();
            }
            setExpanded(false);
        } else {
            if (listener != null) {
                listener.onPreOpen();
            }
            setExpanded(true);
        }
    }
}
