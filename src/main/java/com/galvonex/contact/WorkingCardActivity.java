/*
 * Shows the signed-in user's work badge: photo, name, company, department, job title and job
 * number. initViews fills the views from the cached Me profile, then loadPersonInfo asks the
 * server for this user's record. If that record has a job number, it is shown, and the department
 * is updated and stored in AccountManager. showNoDeptTips switches between the job and department
 * views and a placeholder used when neither value is known.
 */
package com.galvonex.contact;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.ui.SwipeBackActivity;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonInfo;
import com.nbg.melvenix.client.R;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.GetPersonInfoRequest;
import com.galvonex.utils.LayoutAdaptUtils;

import util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import image.ImageLoader;

import store.AccountManager;

public class WorkingCardActivity extends SwipeBackActivity {

    private ImageView photoView;
    private TextView nameView, companyNoView, departmentView, jobView, companyNameView;
    private View noDeptTipsView, vipIconView;
    private ViewGroup rootLayout;
    private ImageView companyIcon;

    private void initViews() {
        noDeptTipsView = findViewById(R.id.no_dep_tips);
        photoView = (ImageView) findViewById(R.id.iv_photo);
        nameView = (TextView) findViewById(R.id.tv_mid_1st_name);
        companyNoView = (TextView) findViewById(R.id.tv_company_no);
        departmentView = (TextView) findViewById(R.id.tv_department);
        jobView = (TextView) findViewById(R.id.tv_job);
        rootLayout = (ViewGroup) findViewById(R.id.root_rl);
        companyIcon = (ImageView) findViewById(R.id.iv_mid_3rd_company_icon);
        companyNameView = (TextView) findViewById(R.id.tv_company_name);
        vipIconView = findViewById(R.id.iv_vip_icon);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The badge counts as filled when either the job title or the department is non-blank;
        // otherwise only the placeholder is shown.
        if ((Me.get().jobTitle != null && !StringUtils2.isBlank(Me.get().jobTitle)) || (Me.get().department != null && !StringUtils2.isBlank(Me.get().department))) {//有工作牌（job或dept字段不为空）
            showNoDeptTips(false);
            jobView.setText(Me.get().jobTitle);
            departmentView.setText(Me.get().department);
        } else {//没有工作牌
            showNoDeptTips(true);
        }
        companyNameView.setText(Me.get().getCurrentCompanyName());
        nameView.setText(Me.get().name);
        // The VIP icon is hidden on this screen in every case.
        vipIconView.setVisibility(View.GONE);
        LayoutAdaptUtils.adaptLayout(this, rootLayout, 667);

        // A 640-sized photo URL is requested, and the default avatar drawable is shown in its
        // place until the image loads.
        String url = ImageLoader.getSizedPhotoUrl(Me.get().photoUrl, 640);
        ImageLoader.displayImage(MelvenixApplication.getContext(), url, photoView, R.drawable.message_img_touxiang_normal, 200);
        // The load starts only after every view is bound, because its callback writes into
        // companyNoView and departmentView.
        loadPersonInfo();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setActionBarBackgroundDrawableId(R.color.fc6);
        titleBar.setTitleDividelineVisible(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_working_card);
        initActionBar(this);
        initViews();
    }

    public void loadPersonInfo() {
        List<String> personIds = new ArrayList<>();
        // The request holds only the user's own id, sent as a JSON array string together with the
        // account token.
        personIds.add(Me.get().id);
        GetPersonInfoRequest request = new GetPersonInfoRequest(new Response.Listener<List<PersonInfo>>() {
            @Override
            protected void onSuccess(List<PersonInfo> personInfos) {
                // Only the first returned record is used.
                if (personInfos.size() == 0) {
                    return;
                }
                PersonInfo person = personInfos.get(0);
                // Without a job number the callback stops here, so the department from the server
                // is not applied either and the state set by initViews remains.
                if (StringUtils2.isBlank(person.jobNo)) {
                    //用户没有工号信息
                    return;
                }
                // A job number alone makes the job and department views visible, even if initViews
                // found both blank and left them empty.
                showNoDeptTips(false);
                companyNoView.setVisibility(View.VISIBLE);
                companyNoView.setText(String.format(getString(R.string.company_no), person.jobNo.toString()));
                if (person.department != null) {
                    departmentView.setText(person.department.toString());
                    // The refreshed department is cached under "xt_me_department" in
                    // AccountManager.
                    AccountManager.getInstance().putString("xt_me_department", person.department.toString());
                }
            }

            // A failed request is ignored, so the badge keeps the values from the cached profile.
            @Override
            protected void onFail(NetworkException networkException) {
            }
        });
        request.setParams(AccountManager.getInstance().getToken(), new JSONArray(personIds).toString());
        NetManager.getInstance().sendRequest(request);

    }

    /**
     * Passing true shows the placeholder and hides the job and department views; passing false
     * does the reverse.
     */
    public void showNoDeptTips(boolean showNoDepTips) {
        jobView.setVisibility(showNoDepTips ? View.GONE : View.VISIBLE);
        departmentView.setVisibility(showNoDepTips ? View.GONE : View.VISIBLE);
        noDeptTipsView.setVisibility(showNoDepTips ? View.VISIBLE : View.GONE);
    }
}
