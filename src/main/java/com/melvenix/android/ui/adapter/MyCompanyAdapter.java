package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.Me;
import com.google.gson.Gson;
import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.domain.CompanyContact;
import com.nbg.melvenix.client.R;

/**
 * The rows of the company list (rows of MyCompanyDataHelper's loader): each company's name and
 * state, with buttons to make it the common company and to leave it, and in admin mode to
 * dissolve it; the buttons are told to the CompanyActionListener.
 */
public class MyCompanyAdapter extends CursorAdapter {

    public interface CompanyActionListener {
        void onDestroyCompany(CompanyContact contact);

        void onSetCommonCompany(CompanyContact contact);

        void onExitCompany(CompanyContact contact, boolean isCreator);
    }

    private final Gson gson = new Gson();
    private boolean adminMode;
    private CompanyActionListener listener;

    public MyCompanyAdapter(Context context) {
        super(context, null, 0);
    }

    public void setAdminMode(boolean adminMode) {
        this.adminMode = adminMode;
    }

    public void setCompanyActionListener(CompanyActionListener listener) {
        this.listener = listener;
    }

    @Override
    public Object getItem(int position) {
        Cursor cursor = (Cursor) super.getItem(position);
        return cursor == null ? null : gson.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("json")), CompanyContact.class);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_my_company, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final CompanyContact contact = gson.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("json")), CompanyContact.class);
        final boolean joined = "JOINED".equals(contact.unstatus);
        final boolean isCreator = Me.get().userId != null && Me.get().userId.equals(contact.creatorId);
        ((TextView) view.findViewById(R.id.tv_company_name)).setText(contact.networkName);
        int state = !joined ? R.string.my_company_state_applied
                : contact.isFrozenCompany() ? R.string.my_company_state_frozen
                : contact.networkId != null && contact.networkId.equals(UserPrefs.getNetworkId()) ? R.string.my_company_state_current
                : contact.common ? R.string.my_company_state_common : 0;
        ((TextView) view.findViewById(R.id.tv_company_state)).setText(state == 0 ? "" : context.getString(state));
        action(view, R.id.btn_company_common, joined && !contact.common, v -> listener.onSetCommonCompany(contact));
        action(view, R.id.btn_company_exit, joined, v -> listener.onExitCompany(contact, isCreator));
        action(view, R.id.btn_company_destroy, joined && adminMode && isCreator, v -> listener.onDestroyCompany(contact));
    }

    private void action(View row, int id, boolean shown, View.OnClickListener click) {
        View button = row.findViewById(id);
        button.setVisibility(shown && listener != null ? View.VISIBLE : View.GONE);
        button.setOnClickListener(click);
    }
}
