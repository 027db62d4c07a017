package bottombar;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The bar under a people picker: on the left how many people are picked (a tap opens the list of
 * them), on the right the confirm button, labelled with the screen's text and the count, and
 * enabled once someone is picked (or always, when the screen asks).
 */
public class BottomSelectBar {

    /**
     * What the bar's two parts do. The screens name them differently: the left part's method is
     * one of the first group, the button's one of the second; the others stay empty.
     */
    public interface BottomSelectBarCallback {
        default void onSelectedClick() { }

        default void onShowSelected() { }

        default void onSettingClick() { }

        default void onPreviewClick() { }

        default void onSelect() { }

        default void onSelectAll() { }

        default void onPrimaryAction() { }

        default void onConfirmClick() { }

        default void onConfirm() { }

        default void onSecondaryAction() { }
    }

    private Activity activity;
    private TextView selectedText, confirmButton;
    private final List<PersonDetail> selected = new ArrayList<>();

    public BottomSelectBar(Activity activity) {
        this.activity = activity;
    }

    /** Builds the bar; the screen adds it to its layout. */
    public View createView(final BottomSelectBarCallback callback) {
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad / 2, pad, pad / 2);
        bar.setBackgroundColor(activity.getResources().getColor(R.color.fc6));
        selectedText = new TextView(activity);
        selectedText.setTextColor(activity.getResources().getColor(R.color.fc5));
        selectedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSelectedClick();
                callback.onShowSelected();
                callback.onSettingClick();
                callback.onPreviewClick();
                callback.onSelect();
                callback.onSelectAll();
                callback.onPrimaryAction();
            }
        });
        confirmButton = new TextView(activity);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setPadding(pad, pad / 2, pad, pad / 2);
        confirmButton.setTextColor(activity.getResources().getColor(R.color.fc6));
        confirmButton.setBackgroundResource(R.drawable.bottom_select_bar_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onConfirmClick();
                callback.onConfirm();
                callback.onSecondaryAction();
            }
        });
        bar.addView(selectedText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirmButton);
        update(selected, false, null);
        return bar;
    }

    public View createBottomView(BottomSelectBarCallback callback) {
        return createView(callback);
    }

    /** Shows the picked people: the count on the left; "text(count)" on the button. */
    public void update(List<PersonDetail> persons, boolean enabledWhenEmpty, String text) {
        if (persons != selected) {
            selected.clear();
            if (persons != null) {
                selected.addAll(persons);
            }
        }
        if (selectedText == null) {
            return;
        }
        int count = selected.size();
        selectedText.setText(activity.getString(R.string.bottom_select_bar_selected, count));
        String label = TextUtils.isEmpty(text) ? activity.getString(R.string.common_dialog_ok) : text;
        confirmButton.setText(count > 0 ? label + "(" + count + ")" : label);
        boolean enabled = count > 0 || enabledWhenEmpty;
        confirmButton.setEnabled(enabled);
        confirmButton.setAlpha(enabled ? 1f : 0.5f);
    }

    public void refresh(List<PersonDetail> persons, boolean enabledWhenEmpty, String text) {
        update(persons, enabledWhenEmpty, text);
    }

    public void refreshState(List<PersonDetail> persons, boolean enabledWhenEmpty, String text) {
        update(persons, enabledWhenEmpty, text);
    }

    public void updateState(List<PersonDetail> persons, boolean enabledWhenEmpty, String text) {
        update(persons, enabledWhenEmpty, text);
    }

    public void updateSelected(List<PersonDetail> persons, boolean enabledWhenEmpty, String text) {
        update(persons, enabledWhenEmpty, text);
    }

    /** Lists the names of the picked people. */
    public void showSelectedList(Activity host) {
        if (host == null || host.isFinishing() || selected.isEmpty()) {
            return;
        }
        String[] names = new String[selected.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = selected.get(i).name;
        }
        new AlertDialog.Builder(host).setItems(names, null).show();
    }

    public void showSelectedPersons(Activity host) { showSelectedList(host); }

    public void openSelectedList(Activity host) { showSelectedList(host); }

    public void showPreview(Activity host) { showSelectedList(host); }

    public void startSelect(Activity host) { showSelectedList(host); }

    public void performAction(Activity host) { showSelectedList(host); }

    public void attach(Activity host) { showSelectedList(host); }

    public void attachTo(Activity host) { showSelectedList(host); }

    public void bindActivity(Activity host) { showSelectedList(host); }

    /** Lets go of the screen and the views. */
    public void release() {
        selected.clear();
        selectedText = null;
        confirmButton = null;
    }
}
