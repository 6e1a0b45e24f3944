/*
 * Drives an on-screen KeyboardView that types into one EditText in place of the system soft
 * keyboard. Constructors load letter, number and extra layouts from XML and attach keyListener.
 * The use…Keyboard methods replace the layouts held in the fields and show one of them.
 * keyListener later switches between those same fields on mode keys, so a replacement also changes
 * what later mode keys show. Keys insert text at the cursor, delete before it, turn special codes
 * into digit strings or amount and done callbacks, and hide the view. show() and hide() animate
 * visibility changes and report them to the visibility callback.
 */
package com.syterix.mobile.csi.utils;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.syterix.mobile.csi.R;
import com.syterix.mobile.csi.callback.BooleanCallback;

import java.lang.reflect.Method;
import java.util.List;

public class KeyboardHelper {
    /**
     * These values are key codes in the layouts and are also the amounts handed to AmountListener.
     */
    public static final int AMOUNT_10000 = 10000;
    public static final int AMOUNT_5000 = 5000;
    public static final int AMOUNT_3333 = 3333;
    public static final int AMOUNT_2500 = 2500;
    private EditText editText;
    private Keyboard letterKeyboard;
    private Keyboard numberKeyboard;
    private Keyboard onlyNumKeyboard;
    private Keyboard autoKeyboard;
    private KeyboardView keyboardView;
    /**
     * Decides which layout KEYCODE_MODE_CHANGE switches to next; code 2002 sets it, and SHIFT
     * leaves it untouched.
     */
    public boolean isNumeric = false;
    public boolean isShifted = false;
    public boolean lettersBlocked = false;
    private Context context;
    private BooleanCallback visibilityListener;
    private Animation animation;
    private DoneListener doneListener;
    private AmountListener amountListener;

    /**
     * Binds only the view: editText and all layouts stay null and no action listener is attached,
     * and context must be an Activity or the cast throws ClassCastException.
     */
    public KeyboardHelper(Context context, int viewId) {
        this.context = context;
        keyboardView = (KeyboardView) ((Activity) context).findViewById(viewId);

    }

    /**
     * @param mode     0 对应数字，其他对应字母
     */
    public KeyboardHelper(Context context, EditText editText, int mode, int viewId) {
        this.editText = editText;
        this.context = context;
        letterKeyboard = new Keyboard(context, R.xml.s_char);
        numberKeyboard = new Keyboard(context, R.xml.s_num);
        autoKeyboard = new Keyboard(context, R.xml.auto_char);
        keyboardView = (KeyboardView) ((Activity) context).findViewById(viewId);

        // Mode 0 starts on the number layout; any other value starts on letters.
        isNumeric = mode == 0;

        if (isNumeric) {
            keyboardView.setKeyboard(numberKeyboard);
        } else {
            keyboardView.setKeyboard(letterKeyboard);
        }
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(keyListener);
    }

    /**
     * Same setup as the four-argument constructor, plus the flag that filters lower-case letters
     * in onKey.
     */
    public KeyboardHelper(Context context, EditText editText, int mode, int viewId, boolean lettersBlocked) {
        this.editText = editText;
        this.context = context;
        this.lettersBlocked = lettersBlocked;
        letterKeyboard = new Keyboard(context, R.xml.s_char);
        numberKeyboard = new Keyboard(context, R.xml.s_num);
        autoKeyboard = new Keyboard(context, R.xml.auto_char);
        keyboardView = (KeyboardView) ((Activity) context).findViewById(viewId);

        isNumeric = mode == 0;

        if (isNumeric) {
            keyboardView.setKeyboard(numberKeyboard);
        } else {
            keyboardView.setKeyboard(letterKeyboard);
        }
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(keyListener);
    }

    /**
     * 给任意的EditText设置键盘
     *
     * @param mode     0 对应数字，其他对应字母
     */
    public KeyboardHelper(Context context, View rootView, EditText editText, int mode, int viewId) {
        this.editText = editText;
        this.context = context;
        letterKeyboard = new Keyboard(context, R.xml.s_char);
        numberKeyboard = new Keyboard(context, R.xml.s_num);
        autoKeyboard = new Keyboard(context, R.xml.auto_char);
        // The view is looked up under rootView, so context here only loads layouts and need not be
        // an Activity.
        keyboardView = (KeyboardView) rootView.findViewById(viewId);

        isNumeric = mode == 0;

        if (isNumeric) {
            keyboardView.setKeyboard(numberKeyboard);
        } else {
            keyboardView.setKeyboard(letterKeyboard);
        }
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(keyListener);
    }

    /**
     * Like the two-argument constructor but with the target field set; no layouts are loaded and
     * no listener is attached.
     */
    public KeyboardHelper(Context context, EditText editText, int viewId) {
        this.context = context;
        this.editText = editText;
        keyboardView = (KeyboardView) ((Activity) context).findViewById(viewId);

    }

    public void useOnlyNumKeyboard() {
        // The new layout is not kept in a field, so a SHIFT or mode key later shows the stored
        // layouts instead of returning to it.
        keyboardView.setKeyboard(new Keyboard(context, R.xml.t_only_num));
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(keyListener);
    }

    public void useBuyKeyboard() {
        keyboardView.setKeyboard(new Keyboard(context, R.xml.buy_num2));
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(keyListener);
    }

    public void useSysOnlyNumKeyboard() {
        keyboardView.setKeyboard(new Keyboard(context, R.xml.sys_only_num));
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(keyListener);
    }

    /**
     * Calls setShowSoftInputOnFocus(false) through reflection so that focusing the field does not
     * raise the system keyboard; it returns false when the method cannot be found, as before API
     * 21, or when the call fails.
     */
    public static boolean disableSoftInput(EditText s) {
        boolean res = true;
        try {
            Method method = EditText.class.getMethod(
                    "setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(s, false);
        } catch (Exception e) {
            e.printStackTrace();
            res = false;
        }
        return res;
    }

    /**
     * Attaches the listener to a different view but does not set a layout on it, so that view
     * keeps whatever keyboard it already had.
     */
    public void bindKeyboardView(Context context, int viewId) {
        keyboardView = (KeyboardView) ((Activity) context).findViewById(viewId);
        keyboardView.setOnKeyboardActionListener(keyListener);
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public KeyboardView getKeyboardView() {
        return keyboardView;
    }

    /**
     * Held in onlyNumKeyboard, which no key code switches back to once another layout is shown.
     */
    public KeyboardHelper useStrictNumKeyboard(Context context) {
        onlyNumKeyboard = new Keyboard(context, R.xml.s_only_num);
        keyboardView.setKeyboard(onlyNumKeyboard);
        return this;
    }


    /**
     * Both stored layouts are replaced and the number one is shown, but isNumeric keeps its old
     * value, and MODE_CHANGE reads that value to pick the next layout.
     */
    public KeyboardHelper useSearchKeyboard(Context context) {
        letterKeyboard = new Keyboard(context, R.xml.search_char);
        numberKeyboard = new Keyboard(context, R.xml.search_num);
        keyboardView.setKeyboard(numberKeyboard);
        return this;
    }

    public KeyboardHelper useAutoNumKeyboard(Context context) {
        numberKeyboard = new Keyboard(context, R.xml.auto_num);
        keyboardView.setKeyboard(numberKeyboard);
        return this;
    }

    public KeyboardHelper useLoginNumKeyboard(Context context) {
        numberKeyboard = new Keyboard(context, R.xml.login_num);
        keyboardView.setKeyboard(numberKeyboard);
        return this;
    }
        /**
         * Replaces all three stored layouts: numbers show first, code 2001 reaches the login
         * character layout, and SHIFT or -2222 reach the small letter layout.
         */
        public KeyboardHelper useLoginKeyboards(Context context) {
            numberKeyboard = new Keyboard(context, R.xml.login_num_ok);
            autoKeyboard = new Keyboard(context, R.xml.login_char);
            letterKeyboard = new Keyboard(context, R.xml.login_small_abc);
            keyboardView.setKeyboard(numberKeyboard);
        return this;
    }

    public KeyboardHelper useLoginCharKeyboard(Context context) {
        letterKeyboard = new Keyboard(context, R.xml.login_char);
        keyboardView.setKeyboard(letterKeyboard);
        return this;
    }

    public KeyboardHelper useSysNumKeyboard(Context context) {
        numberKeyboard = new Keyboard(context, R.xml.sys_only_num);
        keyboardView.setKeyboard(numberKeyboard);
        return this;
    }

    public KeyboardHelper useBuyNumKeyboard(Context context) {
        numberKeyboard = new Keyboard(context, R.xml.buy_num);
        keyboardView.setKeyboard(numberKeyboard);
        return this;
    }

    public KeyboardHelper useBuyNum2Keyboard(Context context) {
        numberKeyboard = new Keyboard(context, R.xml.buy_num2);
        keyboardView.setKeyboard(numberKeyboard);
        return this;
    }

    /**
     * Stored as letterKeyboard, so SHIFT and -2222 return to this layout, and toggleCase changes
     * the case of its keys.
     */
    public KeyboardHelper useTOnlyNumKeyboard(Context context) {
        letterKeyboard = new Keyboard(context, R.xml.t_only_num);
        keyboardView.setKeyboard(letterKeyboard);
        return this;
    }

    public KeyboardHelper useUserSearchKeyboard(Context context) {
        onlyNumKeyboard = new Keyboard(context, R.xml.serarch_user_num);
        keyboardView.setKeyboard(onlyNumKeyboard);
        return this;
    }

    /**
     * Handles every key of the bound view; editText must be set before the first press, because
     * onKey reads it immediately.
     */
    private KeyboardView.OnKeyboardActionListener keyListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = editText.getText();
            // Text is inserted at the selection start, so selected text is never replaced.
            int start = editText.getSelectionStart();

            // CANCEL hides the view and then notifies doneListener, whereas DONE only hides.
            if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                hide();
                if (doneListener != null) {
                    doneListener.onDone();
                }
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                // Removes the one character before the cursor; for example, "123" with the cursor
                // at the end becomes "12", and nothing happens at position 0.
                if (editable != null && editable.length() > 0 && start > 0) {
                    editable.delete(start - 1, start);
                }
            } else if (primaryCode == Keyboard.KEYCODE_DONE) {
                hide();
            } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
                // Case changes on the stored letter layout, and that layout is then shown even
                // when a number layout was on screen.
                toggleCase();
                keyboardView.setKeyboard(letterKeyboard);
            } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
                if (isNumeric) {
                    isNumeric = false;
                    keyboardView.setKeyboard(letterKeyboard);
                } else {
                    isNumeric = true;
                    keyboardView.setKeyboard(numberKeyboard);
                }
            } else if (primaryCode == -2222) {
                keyboardView.setKeyboard(letterKeyboard);
            } else if (primaryCode == 11600) {
                editable.insert(start, "600");
            } else if (primaryCode == 11300) {
                editable.insert(start, "300");
            } else if (primaryCode == 1100) {
                editable.insert(start, "00");
            } else if (primaryCode == 11000) {
                editable.insert(start, "000");
            } else if (primaryCode == 2001) {
                keyboardView.setKeyboard(autoKeyboard);
            } else if (primaryCode == 2002) {
                isNumeric = true;
                keyboardView.setKeyboard(numberKeyboard);
            } else if (primaryCode == AMOUNT_10000) {
                if (null != amountListener)
                    amountListener.onAmount(AMOUNT_10000);

            } else if (primaryCode == AMOUNT_5000) {
                if (null != amountListener)
                    amountListener.onAmount(AMOUNT_5000);
            } else if (primaryCode == AMOUNT_3333) {
                if (null != amountListener)
                    amountListener.onAmount(AMOUNT_3333);
            } else if (primaryCode == AMOUNT_2500) {
                if (null != amountListener)
                    amountListener.onAmount(AMOUNT_2500);
            } else if (primaryCode == 0xffffffa8) {
                hide();
                if (null != doneListener)
                    doneListener.onDone();
            } else {
                // 屏蔽小写字母时，除 x 以外的小写字母不插入
                if (lettersBlocked) {
                    // After SHIFT the letter codes are upper case (65–90) and pass this check, as
                    // do digits and symbols.
                    if (primaryCode!=97 && primaryCode!=98 && primaryCode!=99 && primaryCode!=100 && primaryCode!=101
                            && primaryCode!=102 && primaryCode!=103 && primaryCode!=104 && primaryCode!=105 && primaryCode!=106
                            && primaryCode!=107 && primaryCode!=108 && primaryCode!=109 && primaryCode!=110 && primaryCode!=111
                            && primaryCode!=112 && primaryCode!=113 && primaryCode!=114 && primaryCode!=115 && primaryCode!=116
                            && primaryCode!=117 && primaryCode!=118 && primaryCode!=119 && primaryCode!=121 && primaryCode!=122){
                        editable.insert(start, Character.toString((char) primaryCode));
                    }
                } else {
                    // Any other code is inserted as one character; the cast keeps only the low 16
                    // bits.
                    editable.insert(start, Character.toString((char) primaryCode));
                }
            }
        }

        // These callbacks do nothing, so a layout key that relies on onText output has no effect.
        @Override
        public void onPress(int primaryCode) {

        }

        @Override
        public void onRelease(int primaryCode) {

        }

        @Override
        public void onText(CharSequence text) {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeUp() {

        }


    };

    /**
     * Changes the shared letterKeyboard keys in place, so the case survives later layout switches.
     * A matching key's codes[0] moves by 32, the gap between 'a' (97) and 'A' (65). With isShifted
     * starting false, the first SHIFT turns 'a' into 'A' with code 65, and the next SHIFT turns it
     * back to 97.
     */
    private void toggleCase() {
        List<Keyboard.Key> cache = letterKeyboard.getKeys();
        if (isShifted) {
            isShifted = false;
            for (Keyboard.Key key : cache) {
                if (key.label != null && containsLetters(key.label.toString())) {
                    key.label = key.label.toString().toLowerCase();
                    key.codes[0] += 32;
                }
            }
        } else {
            isShifted = true;
            for (Keyboard.Key key : cache) {
                if (key.label != null && containsLetters(key.label.toString())) {
                    key.label = key.label.toString().toUpperCase();
                    key.codes[0] -= 32;
                }
            }
        }
    }

    /**
     * Does nothing when the view is absent or already visible, so the callback only fires on a
     * real change.
     */
    public void show() {
        if (keyboardView == null)
            return;
        int v = keyboardView.getVisibility();
        if (v == View.GONE || v == View.INVISIBLE) {
            if (context != null) {
                animation = AnimationUtils.loadAnimation(context, R.anim.umeng_socialize_slide_in_from_bottom);
                keyboardView.startAnimation(animation);
            }
            keyboardView.setVisibility(View.VISIBLE);

            if (visibilityListener != null) {
                visibilityListener.onResult(true);
            }
        }
    }

    /**
     * GONE, not INVISIBLE, so the keyboard gives up its layout space; the callback only fires when
     * the view was visible.
     */
    public void hide() {
        if (keyboardView == null)
            return;
        if (keyboardView.getVisibility() == View.VISIBLE) {
            if (context != null) {
                animation = AnimationUtils.loadAnimation(context, R.anim.umeng_socialize_slide_out_from_bottom);
                keyboardView.startAnimation(animation);
            }
            keyboardView.setVisibility(View.GONE);

            if (visibilityListener != null) {
                visibilityListener.onResult(false);
            }
        }
    }

    public KeyboardHelper setVisibilityListener(BooleanCallback listener) {
        this.visibilityListener = listener;
        return this;
    }

    /**
     * True when the lower-cased label is a run of consecutive letters of the alphabet, such as "q"
     * or "abc"; "ok" or "Del" do not match.
     */
    private boolean containsLetters(String key) {
        return "abcdefghijklmnopqrstuvwxyz".indexOf(key.toLowerCase()) > -1;
    }


    /**
     * Called after the view hides, by CANCEL and by the 0xffffffa8 key.
     */
    public static interface DoneListener {
        public void onDone();
    }

    public KeyboardHelper setDoneListener(DoneListener listener) {
        this.doneListener = listener;
        return this;
    }

    /**
     * Receives one of the four AMOUNT constants.
     */
    public static interface AmountListener {
        public void onAmount(int amount);
    }

    public KeyboardHelper setAmountListener(AmountListener listener) {
        this.amountListener = listener;
        return this;
    }

    /**
     * Only VISIBLE counts as showing; INVISIBLE and GONE both count as hidden.
     */
    public boolean isShowing() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }
}
