/*
 * An input field whose end drawable becomes a round grey clear icon when the icon is enabled and
 * the field is enabled, focused and not empty. A text watcher, the focus listener and setShowIcon
 * all call one method that recomputes this and keeps the other three compound drawables. A finger
 * lifted over the icon empties the text, and the text watcher then hides the icon.
 */
package com.obtato.zytg.view.widget.textview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input field with a clear icon at its end while it has focus and text; tapping the icon
 * empties it. setShowIcon(false) turns the icon off.
 */
public class DelIconEditText extends AppCompatEditText {

    /**
     * A drawn grey circle whose bounds are set once, because setCompoundDrawablesRelative uses a
     * drawable's own bounds.
     */
    private final Drawable clearIcon;
    private boolean showIcon = true;

    public DelIconEditText(Context context) {
        this(context, null);
    }

    public DelIconEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public DelIconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GradientDrawable icon = new GradientDrawable();
        icon.setShape(GradientDrawable.OVAL);
        icon.setColor(Color.parseColor("#CCCCCC"));
        // 16dp in pixels; for example, density 3 gives 48px.
        int size = (int) (16 * context.getResources().getDisplayMetrics().density);
        icon.setBounds(0, 0, size, size);
        clearIcon = icon;
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateIcon();
            }
        });
        // The icon follows focus through this listener; a later setOnFocusChangeListener call
        // replaces it.
        setOnFocusChangeListener((v, hasFocus) -> updateIcon());
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        updateIcon();
    }

    private void updateIcon() {
        // All five conditions must hold; if any one fails, the end drawable is cleared.
        boolean visible = showIcon && isEnabled() && hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Indexes 0, 1 and 3 are start, top and bottom; they are passed back so that only the end
        // slot changes.
        setCompoundDrawablesRelative(drawables[0], drawables[1], visible ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        // The hit area is the icon's width plus the end padding, on the right side in
        // left-to-right layouts and on the left in right-to-left ones. Example: width 300, end
        // padding 10 and a 48px icon take a lift at x 242 or more.
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && (getLayoutDirection() == LAYOUT_DIRECTION_RTL
                        ? event.getX() <= getPaddingEnd() + end.getBounds().width()
                        : event.getX() >= getWidth() - getPaddingEnd() - end.getBounds().width())) {
            // Emptying the text runs the text watcher, which hides the icon. Returning true
            // consumes the lift, so super never sees it.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
