package my.apparel.hub.application;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A GridView that, once setExpanded(true) is called, measures its full content height, so every
 * row shows inside a ScrollView or a popup. The work is done by the library class of the same
 * name; this class keeps the name the app's code and layouts use.
 */
public class ExpandableHeightGridView extends com.github.paolorotolo.expandableheightlistview.ExpandableHeightGridView {

    public ExpandableHeightGridView(Context context) {
        super(context);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
