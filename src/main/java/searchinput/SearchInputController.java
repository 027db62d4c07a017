package searchinput;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/** Turns a search box's typing into onTextChanged and its search key into onSearch with the text. */
public class SearchInputController {

    public interface SearchInputListener {
        void onSearch(String key);

        void onTextChanged(String key);
    }

    private SearchInputListener listener;

    public void setSearchInputListener(SearchInputListener listener) {
        this.listener = listener;
    }

    /** Listens to the given box. */
    public void attach(final EditText input) {
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setSingleLine(true);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onTextChanged(s.toString().trim());
                }
            }
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (listener != null) {
                    listener.onSearch(input.getText().toString().trim());
                }
                return true;
            }
        });
    }
}
