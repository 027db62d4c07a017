/*
 * Drives the screen that lists check-in groups. It pages groups from CheckinGroupModel into a
 * GroupListAdapter, lets the user edit, delete or add groups, and can show a full-screen setup tip
 * over the activity. The presenter registers itself as the model's list and delete callback, so
 * each loadGroups or deleteGroup request comes back through onListResult or onDeleteResult.
 * initViews must run first, because it creates the adapter and empty view that those callbacks
 * use, and it starts the first page load at offset 0. The isLoading flag is set for each request
 * and cleared on each list result, which stops the scroll listener from asking for another page
 * while one is in flight.
 */
package app.checkin.group;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.util.ActivityUtils;
import app.util.ImageUtils;
import app.util.ResourceUtils;
import util.ToastUtils;

import app.base.BaseDelegate;

import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;
import com.galvonex.checkin.activity.CheckinGroupAddActivity;
import com.galvonex.checkin.activity.CheckinGroupAddAndModifyActivity;
import com.galvonex.checkin.activity.CheckinGroupManageActivity;
import com.galvonex.checkin.activity.CheckinGroupSetupActivity;
import com.galvonex.checkin.domain.SignGroupInfo;
import com.galvonex.checkin.widget.DAGroupManageFixedItemView;
import com.galvonex.checkin.widget.DAGroupManageShiftItemView;
import com.galvonex.utils.dialog.DialogUtils;
import com.galvonex.utils.dialog.MyDialogBase;
import com.galvonex.web.ui.LightAppUIHelper;

import app.common.AppConfig;

import java.lang.reflect.Method;
import java.util.List;

import app.checkin.adapter.GroupListAdapter;
import app.checkin.model.CheckinGroupModel;

public class CheckinGroupManagePresenter extends BaseDelegate implements
        View.OnClickListener, CheckinGroupModel.ManageCallback, CheckinGroupModel.ItemCallback {

    /**
     * True from requestGroups until onListResult arrives. The scroll listener checks it so that at
     * most one page request is pending at a time; a delete does not touch it.
     */
    private boolean isLoading = false;
    private CheckinGroupManageActivity activity;
    private CheckinGroupModel model;
    private GroupListAdapter adapter;
    /**
     * Holds the most recent popup created by showTip. It stays null until then, and dismissTip
     * allows for that.
     */
    private PopupWindow tipPopup;
    /**
     * Shown whenever the adapter has no items after a list or delete result, and hidden otherwise.
     */
    private LinearLayout emptyContainer;

    /**
     * Both model callbacks are wired before any request can be sent, so the results of the first
     * load in initViews have a receiver.
     */
    public CheckinGroupManagePresenter(CheckinGroupManageActivity activity) {
        this.activity = activity;
        model = new CheckinGroupModel();
        model.setManageCallback(this);
        model.setItemCallback(this);
    }

    /**
     * Builds the bobbing motion for the tip's pointer. It moves only vertically, from 8 px above
     * its place to 6 px below, 250 ms per leg, reversing and repeating without end.
     */
    private TranslateAnimation createShakeAnimation() {
        TranslateAnimation anim = new TranslateAnimation(0, 0, -8, 6);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setDuration(250);
        return anim;
    }

    /**
     * Requests one page of 10 groups starting at offset. Callers pass 0 for the first page and the
     * adapter's item count for later pages, so offset counts the items already shown.
     */
    private void requestGroups(int offset) {
        isLoading = true;
        model.loadGroups(offset, 10);
    }

    /**
     * Asks for confirmation before deleting and puts the group's name in the message. Only the
     * positive button reaches the model, and the outcome returns through onDeleteResult.
     */
    private void confirmDelete(final SignGroupInfo info) {

        String title = ResourceUtils.getStringRes(R.string.sign_delete_group);
        String msg = ResourceUtils.getFormatStringRes(R.string.sign_delete_format, info.getSignGroupName());
        String negativeBtn = ResourceUtils.getStringRes(R.string.cancel);
        String positiveBtn = ResourceUtils.getStringRes(R.string.confirm);

        MyDialogBase.DialogClickListener negaListener = new MyDialogBase.DialogClickListener() {

            // Cancel does nothing here, so no model call is made.
            @Override
            public void onClick(View v) {
            }
        };

        MyDialogBase.DialogClickListener posiListener = new MyDialogBase.DialogClickListener() {

            @Override
            public void onClick(View v) {
                model.deleteGroup(info);
            }
        };

        DialogUtils.showDialog(activity, title, msg, negativeBtn, negaListener,
                positiveBtn, posiListener, true, true);
    }

    /**
     * Ignored once the activity is finishing. A toast reports both outcomes, but only a success
     * removes the item and toggles the empty view, so a failed delete leaves the list as it was.
     */
    @Override
    public void onDeleteResult(boolean success, SignGroupInfo info) {
        if (ActivityUtils.isActivityFinished(activity)) {
            return;
        }

        int msg = success ? R.string.sign_delete_group_success : R.string.sign_delete_group_failed;
        ToastUtils.showToast(MelvenixApplication.getAppContext(), msg);

        if (success) {
            adapter.removeItem(info);
            if (adapter.isEmpty()) {
                emptyContainer.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            } else {
                emptyContainer.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * isLoading is cleared before the finished check, so the flag never stays set. On failure the
     * adapter keeps its current data and the empty view still reflects it: a failed first load
     * leaves the list empty and shows the empty container.
     */
    @Override
    public void onListResult(boolean success, List<SignGroupInfo> list) {
        isLoading = false;
        if (ActivityUtils.isActivityFinished(activity)) {
            return;
        }

        if (success) {
            adapter.setData(list);
        }

        if (adapter.isEmpty()) {
            emptyContainer.setVisibility(View.VISIBLE);
        } else {
            emptyContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Does nothing if no tip was created or the tip is already hidden.
     */
    public void dismissTip() {
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
    }

    /**
     * Inflates the tip layout, hooks its two buttons to this presenter's onClick and starts the
     * pointer animation. It then shows the layout as a full-screen popup anchored at the title
     * bar's top-left. Any exception, including one from the reflective call, is caught and
     * printed. Because showAtLocation is the last step, the tip is then simply not shown.
     */
    public void showTip() {
        try {
            final View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_sign_group_setup_tip, null);

            {
                View tvSetup = layout.findViewById(R.id.tv_sign_group_setup);
                tvSetup.setOnClickListener(this);

                View tvDismiss = layout.findViewById(R.id.sign_group_set_dismiss);
                tvDismiss.setOnClickListener(this);

                View view = layout.findViewById(R.id.im_pointer);
                view.startAnimation(createShakeAnimation());
            }
            tipPopup = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Not focusable, so key input stays with the activity.
            tipPopup.setFocusable(false);
            tipPopup.setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparent));

            // setLayoutInScreenEnabled is looked up by name and invoked through reflection instead
            // of being called directly. If the lookup fails, the catch below skips showing the
            // tip.
            Method method = Class.forName("android.widget.PopupWindow").getMethod("setLayoutInScreenEnabled", boolean.class);
            method.invoke(tipPopup, true);
            tipPopup.showAtLocation(activity.getTitleBar(), Gravity.TOP | Gravity.LEFT, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler serves the tip's two buttons, set in showTip, and both add buttons, set in
     * initViews. Any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_group_set_dismiss:
                dismissTip();
                break;
            case R.id.tv_sign_group_setup:
                CheckinGroupSetupActivity.start(activity);
                break;
            case R.id.tv_add_sign_group:
            case R.id.tv_add_sign_group_2:
                CheckinGroupAddActivity.start(activity);
                break;
            default:
        }
    }

    /**
     * Order matters here. The empty view is found and hidden before the first result can arrive,
     * the adapter exists before the list is attached, and the first page is requested last.
     */
    @Override
    public void initViews() {
        emptyContainer = (LinearLayout) activity.findViewById(R.id.empty_container);
        emptyContainer.setVisibility(View.GONE);

        ((TextView) activity.findViewById(R.id.tv_add_sign_group)).setOnClickListener(this);
        ((TextView) activity.findViewById(R.id.tv_add_sign_group_2)).setOnClickListener(this);

        // Fixed items report edit and delete taps, and shift items report a guide tap. Edit opens
        // the add-and-modify screen with the group and 100; delete goes through confirmDelete.
        adapter = new GroupListAdapter(activity, new DAGroupManageFixedItemView.FixedItemCallback() {

            @Override
            public void onEdit(SignGroupInfo info) {
                CheckinGroupAddAndModifyActivity.start(activity, "fromEdit", info, 100);
            }

            @Override
            public void onDelete(SignGroupInfo info) {
                confirmDelete(info);
            }

        }, new DAGroupManageShiftItemView.ShiftItemCallback() {

            @Override
            public void onGuide(SignGroupInfo info) {
                // Opens the schedule guidance page, built from AppConfig.baseUrl, through
                // LightAppUIHelper.
                LightAppUIHelper.goToUrl(activity, AppConfig.baseUrl + "/" + "attendancelight/guidance/schedule-guidance.html");
            }
        });

        final ListView listView = (ListView) activity.findViewById(R.id.group_list);

        // An 8 dp spacer in the bg1 colour becomes a header. It is added before setAdapter because
        // older platform versions reject headers added after an adapter is set. This header is
        // also why list positions run one ahead of adapter indexes.
        View dummy = new View(activity);
        LayoutParams params = new AbsListView.LayoutParams(0, ImageUtils.dpToPx(activity, 8));
        dummy.setLayoutParams(params);
        dummy.setBackgroundColor(activity.getResources().getColor(R.color.bg1));
        listView.addHeaderView(dummy);

        listView.setAdapter(adapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // The last visible list position. It is refreshed on every scroll callback and read
            // once scrolling settles.
            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoading) {
                    int count = adapter.getCount();
                    // the header view shifts positions by one, so the last item sits at "count"
                    if (!adapter.isEmpty() && lastVisiblePosition == count) {
                        // Example: with 10 groups loaded, the items sit at positions 1 to 10.
                        // Seeing position 10 while idle requests the page at offset 10.
                        requestGroups(count);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Tracks the last visible position on every scroll callback.
                lastVisiblePosition = listView.getLastVisiblePosition();
            }
        });

        // Loads the first page; later pages are requested only by the scroll listener.
        requestGroups(0);
    }
}
