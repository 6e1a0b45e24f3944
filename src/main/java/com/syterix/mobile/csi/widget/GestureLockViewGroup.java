/*
 * Touch events build the chosen list. finishGesture settles the outcome at finger-up, and onDraw
 * paints from chosen, error and the finger point. cellSize, centerX and centerY serve both
 * hit-testing and drawing, so a touch registers where a ring is drawn. triesLeft lives only as
 * long as this view, while the lockout flag lives in preferences.
 */
package com.syterix.mobile.csi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.syterix.mobile.csi.R;
import com.syterix.mobile.csi.utils.LocalDbManager;
import com.syterix.mobile.csi.utils.Md5Utils;
import com.syterix.mobile.csi.utils.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A count x count gesture lock. Cells are numbered 0 .. count*count-1, row by row. The view draws
 * the cells and the line through the chosen ones up to the finger. At finger-up, EDIT mode hands
 * the chosen ids to onChooseWay; VERIFY mode compares the MD5 of the joined ids with the pattern
 * stored for the mobile in pref "lastMobile" and reports the result with the tries left; while the
 * lockout flag DISCERN_PSW_TRY_COUTN_OVER is set (until a log-in clears it) every draw is refused.
 */
public class GestureLockViewGroup extends ViewGroup {

    /**
     * Callbacks come from onTouchEvent; onChooseWay has an empty default, so a listener used only
     * for VERIFY need not implement it.
     */
    public interface OnGestureLockViewListener {
        void onBlockSelected(int cId);

        void onGestureEvent(boolean matched, int tryTimes);

        void onUnmatchedExceedBoundary();

        default void onChooseWay(List<Integer> choose) {
        }
    }

    private int count = 3;
    private int colorCustom = Color.GRAY;
    private int colorError = Color.RED;
    private int colorMove = Color.BLUE;
    private float lineCustomSize = 2;
    private float lineMoveSize = 4;
    private int tryTimes = 5;
    /**
     * Tries remaining; it starts at tryTimes and is reset by a match.
     */
    private int triesLeft;

    private GestureEnum gestureType = GestureEnum.EDIT;
    private OnGestureLockViewListener listener;
    private final List<Integer> chosen = new ArrayList<>();
    /**
     * Set by a failed or refused verify; it turns the chosen rings and lines colorError until the
     * next touch-down clears it.
     */
    private boolean error = false;
    /**
     * -1 means no finger is on the view, so no trailing line to the finger is drawn.
     */
    private float fingerX = -1, fingerY = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GestureLockViewGroup);
        count = a.getInt(R.styleable.GestureLockViewGroup_count, count);
        colorCustom = a.getColor(R.styleable.GestureLockViewGroup_color_custom, colorCustom);
        colorError = a.getColor(R.styleable.GestureLockViewGroup_color_error, colorError);
        colorMove = a.getColor(R.styleable.GestureLockViewGroup_color_move, colorMove);
        lineCustomSize = a.getDimension(R.styleable.GestureLockViewGroup_line_custom_size, lineCustomSize);
        lineMoveSize = a.getDimension(R.styleable.GestureLockViewGroup_line_move_size, lineMoveSize);
        tryTimes = a.getInt(R.styleable.GestureLockViewGroup_tryTimes, tryTimes);
        a.recycle();
        triesLeft = tryTimes;
        // A ViewGroup skips onDraw unless this is cleared.
        setWillNotDraw(false);
    }

    public void setGestureType(GestureEnum type) {
        // Read only at finger-up, so a change takes effect from the next finished gesture.
        this.gestureType = type;
    }

    public void setOnGestureLockViewListener(OnGestureLockViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    private float cellSize() {
        // The grid fills a square of the shorter side from the top-left; for example, a 300x400
        // view with count 3 gives 100-pixel cells.
        return Math.min(getWidth(), getHeight()) / (float) count;
    }

    private float centerX(int id) {
        return (id % count + 0.5f) * cellSize();
    }

    private float centerY(int id) {
        return (id / count + 0.5f) * cellSize();
    }

    /** The cell whose circle (a third of the cell wide) holds the point, or -1. */
    private int cellAt(float x, float y) {
        float size = cellSize();
        // Before layout the width or height is 0, and this check avoids dividing by a zero cell
        // size.
        if (size <= 0) {
            return -1;
        }
        // The cast truncates toward zero, so x = -0.5 still maps to column 0; the circle test
        // below rejects such a point.
        int col = (int) (x / size), row = (int) (y / size);
        if (col < 0 || row < 0 || col >= count || row >= count) {
            return -1;
        }
        int id = row * count + col;
        float dx = x - centerX(id), dy = y - centerY(id), r = size / 3;
        // With 100-pixel cells, (150, 160) falls in cell 4, centered at (150, 150): 10*10 <=
        // 33.3*33.3, so 4 is returned. (110, 110) lies in the same cell, but 40*40 + 40*40 exceeds
        // that bound, so it returns -1 and the gaps between rings choose nothing.
        return dx * dx + dy * dy <= r * r ? id : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts empty and drops the error coloring of the last failed one.
                chosen.clear();
                error = false;
                // fall through: the first cell can be hit by the down event itself
            case MotionEvent.ACTION_MOVE:
                fingerX = event.getX();
                fingerY = event.getY();
                int id = cellAt(fingerX, fingerY);
                // Each cell is chosen at most once. Only the cell under the finger at each event
                // is added, so a cell passed over between two move events is not.
                if (id >= 0 && !chosen.contains(id)) {
                    chosen.add(id);
                    if (listener != null) {
                        listener.onBlockSelected(id);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Cleared before finishGesture so the redraw below no longer draws the trailing
                // line.
                fingerX = fingerY = -1;
                finishGesture();
                break;
            case MotionEvent.ACTION_CANCEL:
                fingerX = fingerY = -1;
                // A cancel discards the path without calling the listener.
                chosen.clear();
                break;
        }
        // Every event triggers a redraw. Returning true claims the gesture, so the move and up
        // events after the down keep arriving.
        invalidate();
        return true;
    }

    private void finishGesture() {
        // A tap that hit no cell reports nothing.
        if (chosen.isEmpty()) {
            return;
        }
        if (gestureType == GestureEnum.EDIT) {
            // A copy is handed over because chosen is cleared on the next line.
            List<Integer> way = new ArrayList<>(chosen);
            chosen.clear();
            if (listener != null) {
                listener.onChooseWay(way);
            }
            return;
        }
        // The view only reads this flag and never writes it; while the flag is set, the refused
        // path stays drawn in colorError.
        if (PrefsUtil.getBoolean2(getContext(), "DISCERN_PSW_TRY_COUTN_OVER", false)) {
            error = true;
            if (listener != null) {
                listener.onUnmatchedExceedBoundary();
            }
            return;
        }
        // Ids are joined without separators; the path 0, 1, 2, 5, 8 becomes "01258" before
        // hashing.
        StringBuilder joined = new StringBuilder();
        for (Integer id : chosen) {
            joined.append(id);
        }
        String mobile = PrefsUtil.getString2(getContext(), "lastMobile", "");
        boolean matched = Md5Utils.md5(joined.toString()).equals(new LocalDbManager(getContext()).getGestureContent(mobile));
        if (matched) {
            // A match restores the full try count.
            triesLeft = tryTimes;
            chosen.clear();
            if (listener != null) {
                listener.onGestureEvent(true, triesLeft);
            }
            return;
        }
        // On a miss chosen is kept, so the wrong path stays drawn in colorError until the next
        // touch-down.
        error = true;
        triesLeft--;
        // With tryTimes 5, misses one to four report 4 down to 1 tries left and the fifth calls
        // onUnmatchedExceedBoundary. Further misses push triesLeft below zero and take the same
        // branch.
        if (triesLeft > 0) {
            if (listener != null) {
                listener.onGestureEvent(false, triesLeft);
            }
        } else {
            if (listener != null) {
                listener.onUnmatchedExceedBoundary();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This is the radius of the hit circle in cellAt.
        float r = cellSize() / 3;
        int active = error ? colorError : colorMove;
        paint.setStyle(Paint.Style.STROKE);
        for (int id = 0; id < count * count; id++) {
            boolean on = chosen.contains(id);
            paint.setColor(on ? active : colorCustom);
            paint.setStrokeWidth(on ? lineMoveSize : lineCustomSize);
            canvas.drawCircle(centerX(id), centerY(id), r, paint);
            if (on) {
                // Chosen cells also get a filled inner dot a third of the ring radius; the style
                // goes back to STROKE for the next ring.
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX(id), centerY(id), r / 3, paint);
                paint.setStyle(Paint.Style.STROKE);
            }
        }
        paint.setColor(active);
        paint.setStrokeWidth(lineMoveSize);
        // Segments join the chosen cells in the order they were picked.
        for (int i = 1; i < chosen.size(); i++) {
            int a = chosen.get(i - 1), b = chosen.get(i);
            canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), paint);
        }
        // The trailing segment follows the finger only while it is down, since up and cancel set
        // fingerX to -1.
        if (!chosen.isEmpty() && fingerX >= 0) {
            int last = chosen.get(chosen.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), fingerX, fingerY, paint);
        }
    }
}
