package my.apparel.hub.application;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A grid for use inside a scrolling parent. It starts as an ordinary scrolling grid and shows all
 * its rows once setExpanded(true) is called (see ExpandableHeightGridView).
 */
public class ScrollGridView extends ExpandableHeightGridView {

    public ScrollGridView(Context context) {
        super(context);
    }

    public ScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
