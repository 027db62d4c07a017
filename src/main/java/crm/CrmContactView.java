package crm;

import android.content.Context;

import com.melvenix.android.ui.view.LoadingFooter;

import model.CrmContactInfo;

import java.util.List;

/** The CRM clients' screen as its presenter drives it. */
public interface CrmContactView {
    Context getContext();

    void setTagLayoutVisible(boolean visible);

    /** Marks the filter tag at index as the chosen one. */
    void highlightTag(int index);

    void onRefreshStart();

    void onRefreshComplete();

    void notifyDataChanged();

    void setFooterState(LoadingFooter.State footerState);

    void showToast(String content);

    void setListVisible(boolean visible);

    /** The chosen tag has no clients. */
    void setTagNoDataVisible(boolean visible);

    /** The company has no clients at all. */
    void setNoDataTipsVisible(boolean visible);

    void setSearchVisible(boolean visible);

    void setContacts(List<CrmContactInfo> contacts);

    /** The introduction pages (shown instead of the list until the company has clients). */
    void setGuideVisible(boolean visible);
}
