package com.galvonex.ui.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nbg.melvenix.client.R;

/**
 * The search box at the top of a search screen: an input and a "Cancel" button. Cancel asks the
 * listener first; when none handles it, the screen closes.
 */
public class CommonSearchLayout extends LinearLayout {

    /** Returns true when it handled the click. */
    public interface OnHandleCancelClickListener {
        boolean onClick(View view);
    }

    public interface OnCancelClickListener extends OnHandleCancelClickListener {
    }

    private final EditText input;
    private final TextView cancel;
    private OnHandleCancelClickListener cancelListener;

    public CommonSearchLayout(Context context) {
        this(context, null);
    }

    public CommonSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        input = new EditText(context);
        input.setId(R.id.common_search_input);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setBackgroundResource(R.drawable.common_search_bg);
        input.setPadding(pad, pad / 2, pad, pad / 2);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        CharSequence hint = a.getText(0);
        a.recycle();
        input.setHint(hint != null ? hint : context.getString(R.string.common_search_hint));
        cancel = new TextView(context);
        cancel.setText(R.string.common_dialog_cancel);
        cancel.setTextColor(context.getResources().getColor(R.color.fc5));
        cancel.setPadding(pad * 2, pad, pad, pad);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((cancelListener == null || !cancelListener.onClick(v)) && getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(cancel);
    }

    /** With a click listener the box is the entry to a search page: a tap anywhere on it opens the page. */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        input.setFocusable(false);
        input.setClickable(false);
        cancel.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent event) {
        return hasOnClickListeners() || super.onInterceptTouchEvent(event);
    }

    /** Hands the box's typing and search key to the controller. */
    public void setSearchInputController(searchinput.SearchInputController controller) {
        controller.attach(input);
    }

    public void setOnHandleCancelClickListener(OnHandleCancelClickListener listener) {
        this.cancelListener = listener;
    }

    public String getText() {
        return input.getText().toString();
    }

    public String getEditText() {
        return getText();
    }

    public EditText getInputView() {
        return input;
    }

    public void setEditText(String text) {
        setEditText(text, false);
    }

    /** Puts the text in the box; cursorAtEnd moves the cursor after it. */
    public void setEditText(String text, boolean cursorAtEnd) {
        input.setText(text);
        if (cursorAtEnd) {
            input.setSelection(input.getText().length());
        }
    }

    public void setHint(int resId) {
        input.setHint(resId);
    }

    public void setHint(CharSequence hint) {
        input.setHint(hint);
    }

    /** Focuses the box and opens the keyboard. */
    public void requestInputFocus() {
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        input.setOnEditorActionListener(listener);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        input.addTextChangedListener(watcher);
    }

    /** A search page hears the box's typing. */
    public void addSearchListener(searchcore.SearchListener listener) {
        input.addTextChangedListener(listener);
    }

    public void setTextWatcher(TextWatcher watcher) {
        input.addTextChangedListener(watcher);
    }
}
