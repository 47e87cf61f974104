package com.raldeza.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * The ToggleButton that the app's layouts use.
 */
public class AnyToggleButton extends ToggleButton {

    /**
     * Only the inflation constructor exists, so the view comes from layouts, not from code with a
     * context alone.
     */
    public AnyToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
