/*
 * Stand-in for the chrisbanes PhotoView library, which no registry serves. Written from its callers
 * (FullImageView, CandidateDetails, Manufacture.CandidateDetailsManu): they use it only as an
 * ImageView inflated from XML (Picasso target, setImageDrawable, click listener). No zooming.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
