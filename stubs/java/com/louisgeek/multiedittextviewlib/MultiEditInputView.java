/*
 * Stand-in for MultiEditTextView (com.louisgeek.multiedittextviewlib), which no registry serves.
 * Only the members the project calls: a multi-line input box with a character counter; the hint comes from
 * android:hint in the layout.
 */
package com.louisgeek.multiedittextviewlib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MultiEditInputView extends LinearLayout {

    private static final int MAX_COUNT = 200;

    private final EditText mEditText;
    private final TextView mCount;

    public MultiEditInputView(Context context) {
        this(context, null);
    }

    public MultiEditInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        border.setStroke(Math.max(1, (int) density), Color.LTGRAY);
        border.setCornerRadius(4 * density);
        setBackground(border);
        setPadding(pad, pad, pad, pad);

        mEditText = new EditText(context);
        mEditText.setBackground(null);
        mEditText.setGravity(Gravity.TOP | Gravity.START);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        mEditText.setMinLines(5);
        mEditText.setTextSize(15);
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});
        if (attrs != null) {
            int hintRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "hint", 0);
            String hint = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "hint");
            if (hintRes != 0) {
                mEditText.setHint(hintRes);
            } else if (hint != null) {
                mEditText.setHint(hint);
            }
        }
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        mCount = new TextView(context);
        mCount.setTextColor(Color.GRAY);
        mCount.setTextSize(12);
        mCount.setGravity(Gravity.END);
        mCount.setText("0/" + MAX_COUNT);
        addView(mCount, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mCount.setText(s.length() + "/" + MAX_COUNT);
            }
        });
    }

    /** 输入的内容 */
    public String getContentText() {
        return mEditText.getText().toString();
    }
}
