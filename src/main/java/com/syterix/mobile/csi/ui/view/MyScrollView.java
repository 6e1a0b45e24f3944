/*
 * ScrollView that declines to intercept a gesture once its horizontal travel exceeds its vertical
 * travel, so children receive horizontal swipes.
 */
package com.syterix.mobile.csi.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Path lengths summed over every move since the last down, not net displacement, so a
     * back-and-forth swipe still counts as horizontal.
     */
    private float xDistance, yDistance, xLast, yLast;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset on each new gesture so earlier movement does not carry over.
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                if(xDistance > yDistance){//如果是左右滑动（包括斜着滑动，如果要加强对左右滑动的考虑，稍微改一改就ok了）
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
