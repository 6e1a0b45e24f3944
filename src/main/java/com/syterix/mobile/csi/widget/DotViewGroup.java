/*
 * Paints a count x count grid of dots in the top-left square of the view, each in actionColor when
 * its id is in the list last given to setPath and in normalColor otherwise. The XML attributes fix
 * the grid size, colors and dot size once, in the constructor, and each setPath call schedules a
 * redraw.
 */
package com.syterix.mobile.csi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.syterix.mobile.csi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A small count x count grid of dots that shows a chosen gesture path: the dots whose ids are in
 * the path take action_color, the others normal_color.
 */
public class DotViewGroup extends ViewGroup {
    private int count = 3;
    private int actionColor = Color.BLUE;
    private int normalColor = Color.LTGRAY;
    private float dotSize = 10;
    /**
     * A private copy that setPath refills, so later changes to the caller's list do not alter what
     * is drawn.
     */
    private final List<Integer> path = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DotViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DotViewGroup);
        count = a.getInt(R.styleable.DotViewGroup_count, count);
        actionColor = a.getColor(R.styleable.DotViewGroup_action_color, actionColor);
        normalColor = a.getColor(R.styleable.DotViewGroup_normal_color, normalColor);
        dotSize = a.getDimension(R.styleable.DotViewGroup_dotSize, dotSize);
        a.recycle();
        // A ViewGroup skips onDraw by default; without this call the dots would never be painted.
        setWillNotDraw(false);
    }

    public void setPath(List<Integer> path) {
        this.path.clear();
        if (path != null) {
            this.path.addAll(path);
        }
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = Math.min(getWidth(), getHeight()) / (float) count;
        // A dotSize larger than the cell is capped at the cell width, so neighboring dots cannot
        // overlap.
        float r = Math.min(dotSize, cell) / 2;
        for (int id = 0; id < count * count; id++) {
            paint.setColor(path.contains(id) ? actionColor : normalColor);
            // Example: a 300x200 view with count 3 gives cells of 66.7, so dot 5 (row 1, column 2)
            // is centered at (166.7, 100).
            canvas.drawCircle((id % count + 0.5f) * cell, (id / count + 0.5f) * cell, r, paint);
        }
    }
}
