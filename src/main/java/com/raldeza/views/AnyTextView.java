package com.raldeza.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The TextView that the app's layouts use for its texts and buttons.
 */
public class AnyTextView extends TextView {

    /**
     * Only the inflation constructor exists, so the view comes from layouts, not from code with a
     * context alone.
     */
    public AnyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
