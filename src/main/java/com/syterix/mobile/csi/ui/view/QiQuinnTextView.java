/*
 * TextView whose touch override only delegates to the base class, so it behaves as a plain
 * TextView; it has only the two attribute-based constructors.
 */
package com.syterix.mobile.csi.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class QiQuinnTextView extends TextView {
    public QiQuinnTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public QiQuinnTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
