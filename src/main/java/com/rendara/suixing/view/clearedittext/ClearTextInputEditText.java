/*
 * Shows a clear icon, sized to the text, in the right compound-drawable slot while the field has
 * focus and text, and empties the field when a touch is released over that icon. A focus listener
 * and a text watcher both call updateClearIcon, which leaves the other three drawables as they
 * are. onTouchEvent first checks that the right slot holds this icon, then checks where the touch
 * landed.
 */
package com.rendara.suixing.view.clearedittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 有内容且获得焦点时右侧显示清除按钮, 点击清空输入
 */
public class ClearTextInputEditText extends TextInputEditText {
    private final Drawable clearDrawable;

    public ClearTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) getTextSize();
        clearDrawable.setBounds(0, 0, size, size);
        // This replaces any focus listener set before; a later setOnFocusChangeListener call would
        // replace this one, and focus changes would stop updating the icon.
        setOnFocusChangeListener((v, hasFocus) -> updateClearIcon());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = hasFocus() && length() > 0;
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is the icon's width, measured in from the right padding: in a 300px-wide
        // field with 20px right padding and a 40px icon, a release at x ≥ 240 clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == clearDrawable
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
