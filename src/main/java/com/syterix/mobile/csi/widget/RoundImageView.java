/*
 * Clips the ImageView's own drawing to a rounded rectangle, whose path is rebuilt on each size
 * change. The radius is read once from XML and defaults to 0, which gives square corners.
 */
package com.syterix.mobile.csi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syterix.mobile.csi.R;

/**
 * An ImageView whose corners are rounded by the radius attribute (half the side gives a circle).
 */
public class RoundImageView extends ImageView {
    private float radius;
    private final Path clip = new Path();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        radius = a.getDimension(R.styleable.RoundImageView_radius, 0);
        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clip.reset();
        // A 100x100 view with radius 50 yields a circle.
        clip.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore confine the clip to the image drawing, so it does not carry over to
        // later drawing on this canvas.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
