/*
 * Draws a six-cell code entry field over an EditText. init caps the text at six characters, hides
 * the cursor and the normal background, and turns off the copy/paste menu. onDraw does not call
 * super, so the usual text is never drawn; it paints one rounded square per position instead, puts
 * each typed character in its own cell and, while focused, highlights the cell at index text
 * length. onSelectionChanged keeps the caret at the end so input only appends or deletes the last
 * character, which keeps that highlighted index correct.
 */
package com.alnedor.parent.module.main.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * 6 个方框的验证码/绑定码输入框: 每个方框显示一位, 当前要输入的方框高亮
 */
public class MNPasswordEditText extends AppCompatEditText {

    /**
     * Sets both the number of cells onDraw paints and the length the LengthFilter enforces, so the
     * two always agree.
     */
    private static final int MAX_LENGTH = 6;

    private Paint borderPaint;
    private Paint textPaint;
    /**
     * Shared by every cell in onDraw so drawing allocates no new rectangle per frame.
     */
    private RectF rect = new RectF();
    private int borderColor = Color.parseColor("#BDBDBD");
    private int focusColor = Color.parseColor("#42CBA6");

    public MNPasswordEditText(Context context) {
        super(context);
        init();
    }

    public MNPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MNPasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        // setFilters replaces the whole filter array, so any filters set from layout attributes
        // are dropped here.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        setCursorVisible(false);
        setBackgroundColor(Color.TRANSPARENT);
        setLongClickable(true);
        // 不弹出系统的复制粘贴菜单, 长按交给使用者的 OnLongClickListener
        setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false cancels the action mode, so the selection menu never opens.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1.5f * density);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Text color and size are copied once here; later calls to setTextColor or setTextSize do
        // not change the drawn characters.
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextSize(getTextSize());
        // The 48dp minimum applies only when the layout gave no minimum height, so the cells
        // always have room.
        if (getMinimumHeight() == 0) {
            setMinimumHeight((int) (48 * density));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float gap = 8 * density;
        float stroke = borderPaint.getStrokeWidth();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The cell side is the smaller of the width share left after five 8dp gaps and the content
        // height; e.g. density 2, width 600, height 96 gives gap 16 and min((600-80)/6, 96) =
        // 86.67.
        float size = Math.min((width - gap * (MAX_LENGTH - 1)) / MAX_LENGTH, height);
        // Centres the row horizontally; e.g. width 600, height 60 gives size 60, a row of 360+80 =
        // 440 and an extra left offset of 80.
        float left = getPaddingLeft() + (width - size * MAX_LENGTH - gap * (MAX_LENGTH - 1)) / 2;
        float top = getPaddingTop() + (height - size) / 2;
        CharSequence text = getText();
        int length = text == null ? 0 : text.length();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < MAX_LENGTH; i++) {
            float x = left + i * (size + gap);
            // Insets by half the stroke so the border stays fully inside the cell.
            rect.set(x + stroke / 2, top + stroke / 2, x + size - stroke / 2, top + size - stroke / 2);
            // Only index length is highlighted, so once all six characters are in no cell is
            // highlighted.
            borderPaint.setColor(i == length && isFocused() ? focusColor : borderColor);
            canvas.drawRoundRect(rect, 4 * density, 4 * density, borderPaint);
            if (i < length) {
                // Ascent is negative and descent positive, so subtracting their mean puts the
                // glyph's middle at the cell's centre.
                float baseline = top + size / 2 - (fm.ascent + fm.descent) / 2;
                canvas.drawText(String.valueOf(text.charAt(i)), x + size / 2, baseline, textPaint);
            }
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // 光标始终在末尾
        CharSequence text = getText();
        // Any selection other than a caret at the end is moved there; setSelection calls this
        // method again with a valid position, which then reaches super.
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }
}
