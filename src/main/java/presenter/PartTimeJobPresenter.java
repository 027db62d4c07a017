package presenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.publicaccount.PersonOrgInfo;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import contract.PartTimeJobItemView;
import contract.PartTimeJobView;
import util.ToastUtils;

/**
 * A person's part-time posts (departments and job titles besides the main one): read from the
 * server into the list the screen shares, shown again after one is added, and changed.
 */
public class PartTimeJobPresenter {
    private final Activity activity;
    private final List<PersonOrgInfo> orgInfos;
    private String personId;
    private PartTimeJobView view;
    private PartTimeJobItemView itemView;

    public PartTimeJobPresenter(Activity activity, List<PersonOrgInfo> orgInfos) {
        this.activity = activity;
        this.orgInfos = orgInfos != null ? orgInfos : new ArrayList<>();
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void attachView(PartTimeJobView view) {
        this.view = view;
    }

    public void attachItemView(PartTimeJobItemView itemView) {
        this.itemView = itemView;
    }

    public void loadPartTimeJobs() {
        view.refreshPartTimeJobs(partTimeOnly());
        NetManager.getInstance().sendRequest(new PureJSONRequest<List<PersonOrgInfo>>(
                UrlUtils.buildUrl("openaccess/user/partTimeJobs"), new Response.Listener<List<PersonOrgInfo>>() {
            @Override
            protected void onSuccess(List<PersonOrgInfo> result) {
                orgInfos.clear();
                orgInfos.addAll(result);
                if (!activity.isFinishing()) {
                    view.refreshPartTimeJobs(partTimeOnly());
                }
            }

            @Override
            protected void onFail(NetworkException exception) {
                ToastUtils.show(activity, exception.getErrorMessage());
            }
        }) {
            @Override
            public String getPureJSON() throws JSONException {
                return new JSONObject().put("personId", personId).toString();
            }

            @Override
            protected List<PersonOrgInfo> parse(String data) throws ParseException {
                try {
                    return new Gson().fromJson(data, new TypeToken<List<PersonOrgInfo>>() {}.getType());
                } catch (JsonParseException e) {
                    throw new ParseException(e);
                }
            }
        });
    }

    /** A post was added on the add screen, which saved it: the posts are read again. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        loadPartTimeJobs();
    }

    /** Changes a post's job title (type 1) or department (type 2); the row's view shows the change. */
    public void updatePartTimeJob(final TextView rowView, final String jobTitle, final String orgId, final String orgName,
                                  final int type) {
        final PersonOrgInfo info = find(orgId, jobTitle, type);
        if (info == null) {
            return;
        }
        NetManager.getInstance().sendRequest(new PureJSONRequest<Void>(
                UrlUtils.buildUrl("openaccess/user/updatePartTimeJob"), new Response.Listener<Void>() {
            @Override
            protected void onSuccess(Void result) {
                info.jobTitle = jobTitle;
                info.orgId = orgId;
                info.orgName = orgName;
                if (type == 1) {
                    itemView.setPartTimeJobTitle(rowView, info);
                } else {
                    itemView.setPartTimeOrgName(rowView, info);
                }
            }

            @Override
            protected void onFail(NetworkException exception) {
                ToastUtils.show(activity, exception.getErrorMessage());
            }
        }) {
            @Override
            public String getPureJSON() throws JSONException {
                return new JSONObject().put("personId", personId).put("id", info.id).put("orgId", orgId)
                        .put("orgName", orgName).put("jobTitle", jobTitle).toString();
            }

            @Override
            protected Void parse(String data) {
                return null;
            }
        });
    }

    /** The post being changed: by its department when the title changes, by its title when the department does. */
    private PersonOrgInfo find(String orgId, String jobTitle, int type) {
        for (PersonOrgInfo info : orgInfos) {
            if (info.isPartJob == 1 && (type == 1 ? String.valueOf(orgId).equals(info.orgId)
                    : String.valueOf(jobTitle).equals(info.jobTitle))) {
                return info;
            }
        }
        return null;
    }

    private List<PersonOrgInfo> partTimeOnly() {
        List<PersonOrgInfo> result = new ArrayList<>();
        for (PersonOrgInfo info : orgInfos) {
            if (info.isPartJob == 1) {
                result.add(info);
            }
        }
        return result;
    }
}
