/*
 * Passes each key event to an optional listener before the input method handles it, then continues
 * with normal EditText dispatch.
 */
package com.syterix.mobile.csi.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class BackListnerEditText extends EditText {
    public BackListnerEditText(Context context) {
        super(context);
    }

    public BackListnerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener is told about both the down and up actions of every key, not only Back. It
     * cannot consume the event, because super is still called afterwards.
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (mEvent != null) {
            mEvent.keyDownEvent(event.getKeyCode(), event);
        }
        return super.dispatchKeyEventPreIme(event);
    }

    private BackListenerEvent mEvent;

    public interface BackListenerEvent {
        void keyDownEvent(int keyCode, KeyEvent event);
    }

    public void setOnBackListenerEvent(BackListenerEvent mEvent) {
        this.mEvent = mEvent;
    }
}
