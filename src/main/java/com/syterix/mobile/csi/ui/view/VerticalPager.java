/*
 * Pager that stacks its children vertically as full-size pages and scrolls through them by touch.
 * onMeasure gives each child the pager's exact size, and onLayout places them one below another.
 * onTouchEvent scrolls with the finger; on release, a Scroller snaps to the next page or back to
 * the start of the current one, and computeScroll advances that animation frame by frame. Only
 * setStartIntercept decides whether child touches are taken over, and OnPageChangeEvent reports
 * snaps.
 */
package com.syterix.mobile.csi.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Scroller;

public class VerticalPager extends ViewGroup {

    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;

    private int mLastMotionY;

    /**
     * Subtracted from the forward drag limit checked in ACTION_MOVE.
     */
    private int headerHeight = 80;//默认80
    /**
     * True while a snap animation is still producing offsets; a release during that time is
     * ignored, so the running snap is not restarted.
     */
    private boolean isScrolling;

    private int thisViewHeight;

    private final int DERATION = 200;

    /**
     * Kept across events because ACTION_UP reads its sign to choose the snap direction; a positive
     * value means the finger last moved up.
     */
    private int deltaY;

    private boolean startIntercept = false;

    public VerticalPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context, new AccelerateInterpolator(0.7f));
    }

    @Override
    protected void onLayout(boolean b, int l, int t, int r, int b1) {
        int childCount = getChildCount();
        int mTop = 0;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // Each child is b1 - t tall and starts where the previous one ended.
            childView.layout(0, mTop, r - l, mTop + b1 - t);
            thisViewHeight = getChildCount() * getHeight();

            mTop += b1 - t;
        }
    }

    /**
     * While the flag is set, every gesture goes to this pager's onTouchEvent instead of to the
     * children.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return startIntercept;
    }

    /**
     * 是否开始拦截子view事件
     *
     * @param value boolean
     */
    public void setStartIntercept(boolean value) {
        startIntercept = value;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //设置本身viewgroup的长宽
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        //当有子view时,将viewgroup长宽赋值给子view

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            childView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    public void setTitleViewHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        int action = event.getAction();
        int mScrollY = 0;
        float currentY = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastMotionY = (int) currentY;
                break;

            case MotionEvent.ACTION_MOVE:
                //手指表现在下方
                if ((mScroller.getCurrY() == 0) && (mLastMotionY < currentY)) {
                    return true;
                }

                deltaY = (int) (mLastMotionY - currentY);
                mScrollY = getScrollY();

                //滚动高度
                if ((deltaY > 0) && (mScrollY > getHeight() * (getChildCount() == 1 ? 2 : (getChildCount() - 1)) - headerHeight)) {
                    return true;
                } else {
                    scrollBy(0, deltaY);
                    invalidate();
                }
                mLastMotionY = (int) currentY;
                break;

            case MotionEvent.ACTION_UP:

                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }

                if (isScrolling) {
                    return true;
                }

                // Height 1000 and scrollY 2300 give page 2, with 300 pixels into it.
                int page = getScrollY() / getHeight();
                int moveDelta = getScrollY() % getHeight();
                mScrollY = getScrollY();

                // Scrolled above the first page: animate back to 0.
                if (mScrollY < 0) {
                    mScroller.startScroll(0, mScrollY, 0, -mScrollY, DERATION);
                    invalidate();
                    return true;
                }

                // Offsets of 5 pixels or less are left where they are.
                if (moveDelta > 5) {
                    // Moves forward onto the next page unless already at or past the last page's
                    // start: scrollY 2300 scrolls by 1000 - 300 = 700, ending at 3000.
                    if (deltaY > 0) {
                        if (mScrollY < getHeight() * (getChildCount() - 1)) {
                            if (mOnPageChangeEvent != null) {
                                mOnPageChangeEvent.onPageChang(1);
                            }
                            View childView = getChildAt(page);
                            int dy = childView.getHeight() - moveDelta;
                            mScroller.startScroll(0, mScrollY, 0, dy, DERATION);
                        }
                    } else {
                        // dy reduces to -moveDelta, so scrollY 2300 returns to 2000, the start of
                        // the current page.
                        if (mScrollY > 0) {
                            if (mOnPageChangeEvent != null) {
                                mOnPageChangeEvent.onPageChang(0);
                            }
                            View childView = getChildAt(Math.min(page, getChildCount() - 1));
                            int dy = -childView.getHeight() + (childView.getHeight() - moveDelta);
                            mScroller.startScroll(0, mScrollY, 0, dy, DERATION);
                        }
                    }
                    invalidate();
                }
                break;

            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Repositions each frame until the animation ends, and the returned false also clears
        // isScrolling.
        isScrolling = mScroller.computeScrollOffset(); //判断滚动是否完成
        if (isScrolling) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate(); //通知子view重绘
        }
    }

    /**
     * Receives 1 when snapping forward and 0 when snapping back, before the animation starts.
     */
    public interface OnPageChangeEvent {
        void onPageChang(int isScrollDow);
    }
    private OnPageChangeEvent mOnPageChangeEvent;
    public void setOnPageChangeEvent(OnPageChangeEvent mOnPageChangeEvent) {
        this.mOnPageChangeEvent = mOnPageChangeEvent;
    }
}
