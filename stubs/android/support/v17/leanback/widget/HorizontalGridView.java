/*
 * Stand-in for the support leanback library's HorizontalGridView, which no registry serves. Written
 * from its caller (Singleview, the colour strip): a RecyclerView that lays its items out in one
 * horizontal row. The caller never sets a LayoutManager, so every constructor installs one.
 */
package android.support.v17.leanback.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class HorizontalGridView extends RecyclerView {

    public HorizontalGridView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }
}
