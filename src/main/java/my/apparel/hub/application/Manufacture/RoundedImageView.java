package my.apparel.hub.application.Manufacture;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The manufacturer screens' round ImageView: the same circle-clipped view as
 * my.apparel.hub.application.RoundedImageView, under the name Manufacture code uses without an
 * import.
 */
public class RoundedImageView extends my.apparel.hub.application.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
