package popup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import menu.MenuItem2;

/**
 * A small pop-up window, used two ways: a tip (a layout whose text view the caller fills, shown
 * by an anchor), or a menu of {@link MenuItem2} rows that reports the picked row.
 */
public class AdminTipPopup extends PopupWindow {

    public interface MenuItemListener {
        void onItemClick(MenuItem2 menuItem, int position);
    }

    private TextView tipView;
    private ListView listView;
    private final List<MenuItem2> items = new ArrayList<>();
    private int marginTop, marginRight;

    /** A tip: the layout {@code layoutId}, whose text view has the id {@code textViewId}. */
    public AdminTipPopup(Context context, int width, int height, int animStyle, int layoutId, int textViewId) {
        super(LayoutInflater.from(context).inflate(layoutId, null), width, height);
        setAnimationStyle(animStyle);
        tipView = getContentView().findViewById(textViewId);
    }

    /** A menu; fill it with {@link #show(Activity, List, MenuItemListener)}. */
    public AdminTipPopup(Context context) {
        super(new ListView(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listView = (ListView) getContentView();
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>()));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public TextView getTextView() {
        return tipView;
    }

    public TextView getTipText() {
        return tipView;
    }

    public TextView getTipTextView() {
        return tipView;
    }

    public TextView getTipView() {
        return tipView;
    }

    public ListView getListView() {
        return listView;
    }

    public void setBackground(int resId) {
        getContentView().setBackgroundResource(resId);
    }

    public void setMargin(int top, int right, int bottom) {
        marginTop = top;
        marginRight = right;
    }

    /** Fills the menu with the items; a tap dismisses it and tells the listener. */
    @SuppressWarnings("unchecked")
    public void show(Activity activity, List<MenuItem2> menus, final MenuItemListener listener) {
        items.clear();
        items.addAll(menus);
        ArrayAdapter<String> adapter = (ArrayAdapter<String>) listView.getAdapter();
        adapter.clear();
        for (MenuItem2 item : menus) {
            adapter.add(item.text);
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (listener != null) {
                listener.onItemClick(items.get(position), position);
            }
        });
    }

    public void clearItems() {
        items.clear();
        if (listView != null) {
            ((ArrayAdapter<?>) listView.getAdapter()).clear();
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (listView != null) {
            super.showAsDropDown(anchor, -marginRight, marginTop);
        } else {
            super.showAsDropDown(anchor);
        }
    }
}
