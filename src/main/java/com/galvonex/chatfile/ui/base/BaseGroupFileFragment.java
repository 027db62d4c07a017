package com.galvonex.chatfile.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galvonex.chatfile.data.GroupTransfer;
import com.nbg.melvenix.client.R;

/**
 * A tab of a group's files: it inflates getLayoutId, hands the view to initViews, and knows the
 * group (BUNDLE_GROUP_INFO) and its host; its empty text (tvEmptyMsg) shows for an empty list.
 */
public abstract class BaseGroupFileFragment extends Fragment {
    protected Activity hostActivity;
    protected Activity mActivity;
    private GroupTransfer groupInfo;
    private View rootView;

    protected abstract int getLayoutId();

    protected abstract void initViews(View rootView);

    public abstract boolean isListEmpty();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        hostActivity = mActivity = (Activity) context;
        if (getArguments() != null) {
            groupInfo = getArguments().getParcelable("BUNDLE_GROUP_INFO");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews(rootView);
        return rootView;
    }

    public FragmentActivity getHostActivity() {
        return (FragmentActivity) hostActivity;
    }

    public String getGroupId() {
        return groupInfo == null ? null : groupInfo.groupId;
    }

    public boolean isAdmin() {
        return groupInfo != null && groupInfo.isAdmin;
    }

    public void showEmpty(boolean empty) {
        View emptyView = rootView == null ? null : rootView.findViewById(R.id.tvEmptyMsg);
        if (emptyView != null) {
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    public void updateEmptyView(boolean empty) {
        showEmpty(empty);
    }
}
