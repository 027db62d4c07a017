package deptgroup;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dornemex.eas.eclite.message.openserver.NetworkGroupListRequest;
import com.dornemex.eas.eclite.message.openserver.NetworkGroupListResponse;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.data.prefs.UserPrefs;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

import executor.AppExecutors;
import store.LoginDataStore;

/**
 * Lists the department groups of the user's company: the company row, a title, then each
 * department group the user is in (or a row saying there is none), read from the server.
 */
public class MyCompanyPresenter implements DeptGroupPresenter {
    private final DeptGroupView view;

    public MyCompanyPresenter(DeptGroupView view) {
        this.view = view;
    }

    @Override
    public void load() {
        view.showLoadingDialog();
        AppExecutors.background().execute(() -> {
            NetworkGroupListRequest request = new NetworkGroupListRequest();
            String userId = LoginDataStore.getInstance().getUserId();
            request.userId = TextUtils.isEmpty(userId) ? null : userId;
            request.networkId = UserPrefs.getNetworkId(); // the groups of the company the user is in
            NetworkGroupListResponse response = new NetworkGroupListResponse();
            NetworkClient.sendSync(request, response);
            List<Object> items = new ArrayList<>();
            if (response.isOk()) {
                items.add(new MyCompanyPresenterImpl(Me.get().getCurrentCompanyName()));
                items.add(new DeptHeaderItem(MelvenixApplication.getAppContext().getString(R.string.deptgroup_mine)));
                for (Group group : response.groups) {
                    if (group.isDepartGroup()) {
                        items.add(new DeptGroupItem(group));
                    }
                }
                if (items.size() == 2) {
                    items.add(new DeptGroupEmptyItem());
                }
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                view.dismissLoadingDialog();
                if (response.isOk()) {
                    view.showItems(items);
                } else {
                    view.showToast(response.getError());
                }
            });
        });
    }
}
