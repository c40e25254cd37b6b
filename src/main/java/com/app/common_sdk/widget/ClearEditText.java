/*
 * Keeps a clear drawable as the end compound drawable and recomputes it whenever focus or text
 * changes. A tap released over that drawable's area is taken as a clear action and is not passed
 * to the EditText.
 */
package com.app.common_sdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An EditText with a clear button at its end, shown while it has text and focus. Tapping the
 * button empties the text and tells the EditClearListener.
 */
public class ClearEditText extends AppCompatEditText {
    private Drawable clearDrawable;
    private EditClearListener editClearListener;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // If the system drawable cannot be loaded, clearDrawable stays null, the button is never
        // shown, and the touch check never reaches it.
        clearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        if (clearDrawable != null) {
            // The button is 1.2 times the text size, so 20px text gives a 24px square.
            int size = (int) (getTextSize() * 1.2f);
            clearDrawable.setBounds(0, 0, size, size);
        }
        // This replaces any focus listener set earlier, and a focus listener set later would stop
        // the button from updating on focus changes.
        setOnFocusChangeListener((v, hasFocus) -> updateClearButton());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sets the initial state, because text set from XML before the watcher was added did not
        // trigger it.
        updateClearButton();
    }

    private void updateClearButton() {
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // Only the end slot changes. The left, top and bottom drawables are kept as they are.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is judged from x alone: the button's width measured in from the right
        // padding, across the full height. A non-null end drawable means the button is currently
        // showing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            // Clearing the text fires onTextChanged, which hides the button before the listener
            // runs.
            setText("");
            if (editClearListener != null) {
                editClearListener.onClear();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setEditClearListener(EditClearListener editClearListener) {
        this.editClearListener = editClearListener;
    }

    public interface EditClearListener {
        void onClear();
    }
}
