package com.melvenix.android.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The base of the app's fragments: it keeps the host activity from onAttach, tracks whether the
 * fragment is shown to the user, and tells a {@link HiddenChangeCallback} when it is hidden or
 * shown.
 */
public class KDBaseFragment extends Fragment {

    public interface HiddenChangeCallback {
        void onHiddenChanged(boolean hidden);
    }

    /** The host activity, under both names the fragments use. */
    protected FragmentActivity mActivity, activity;
    protected boolean isVisibleToUser;
    private HiddenChangeCallback hiddenChangeCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = activity = getActivity();
    }

    public FragmentActivity getHostActivity() {
        return mActivity != null ? mActivity : getActivity();
    }

    /** The host activity, which the fragment's dialogs show over. */
    public FragmentActivity getActivityForDialog() {
        return getHostActivity();
    }

    public FragmentActivity getAttachedActivity() {
        return getHostActivity();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisibleToUser = !hidden;
        if (hiddenChangeCallback != null) {
            hiddenChangeCallback.onHiddenChanged(hidden);
        }
    }

    public void setHiddenChangeCallback(HiddenChangeCallback callback) {
        this.hiddenChangeCallback = callback;
    }
}
