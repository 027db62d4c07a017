/*
 * Shows up to three recommended outside users and a Next button. onCreate reads two source flags
 * from the intent, binds three fixed slots of photo, name, job title and company, and sends a
 * GetFamousExtUserRequest through NetManager; on success the first three people fill the slots in
 * order. Next opens a PermissionDialogs dialog whose click handler opens the outside-friends list,
 * the external-friend contact screen or company creation, chosen by the flags, and then closes
 * this screen one second later.
 */
package com.galvonex.contact;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.fragment.OutSideFriendsActivity;
import com.dornemex.eas.eclite.model.PersonInfo;
import com.nbg.melvenix.client.R;
import com.galvonex.contact.request.GetFamousExtUserRequest;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;

import app.util.ActivityLauncher;
import app.util.FileUtils2;

import java.util.List;

import permission.PermissionDialogs;

import image.ImageLoader;

public class RecommendFamousUsersActivity extends SwipeBackActivity{
    private ImageView ivPhoto1;
    private ImageView ivPhoto2;
    private ImageView ivPhoto3;
    private TextView tvName1;
    private TextView tvName2;
    private TextView tvName3;
    private TextView tvJobTitle1;
    private TextView tvJobTitle2;
    private TextView tvJobTitle3;
    private TextView tvCompany1;
    private TextView tvCompany2;
    private TextView tvCompany3;
    private TextView tvBtnNext;
    /**
     * Source flags from the intent; isFromColleagueFragment is checked before
     * isFromContactExtPerson, and with neither set Next leads to company creation.
     */
    private boolean isFromColleagueFragment=false;
    private boolean isFromContactExtPerson=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_recommend_famoususers);
        initActionBar(this);
        initIntentData();
        initViews();
        loadFamousUsers();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTopTitle(R.string.contact_recommend_famous_title);
    }

    private void showNextDialog() {
        PermissionDialogs.showDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isFromColleagueFragment) {
                    Intent intent = new Intent();
                    // Opens the outside-friends list in non-edit mode, with its source label taken
                    // from a string resource.
                    intent.putExtra("isEditModle", false);//是否是编辑状态
                    intent.putExtra("fromwhere", getResources().getString(R.string.outside_friends));
                    intent.setClass(RecommendFamousUsersActivity.this, OutSideFriendsActivity.class);
                    RecommendFamousUsersActivity.this.startActivity(intent);

                } else if (isFromContactExtPerson) {
                    startExtFriendContact();
                }else {
                    ActivityLauncher.startCreateCompany(RecommendFamousUsersActivity.this, "", "IS_FROM_EMPTY_COMPANY");
                }
                //页面关闭逻辑
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 1000);
            }
        },getString(R.string.contact_recommend_famous_tip2));
    }

    private void startExtFriendContact() {
         Intent intent =new Intent();
        // Opens the contact screen in its external-friend entry, not in selection mode.
        intent.setClass(this,CloudHubContactActivity.class);
        intent.putExtra("intent_from_extfriend_activity",true);
        intent.putExtra("intent_is_selected_model",false);
        startActivity(intent);
    }

    private void initViews() {
        ivPhoto1 = findViewById(R.id.iv_famous_photo1);
        ivPhoto2 =  findViewById(R.id.iv_famous_photo2);
        ivPhoto3=  findViewById(R.id.iv_famous_photo3);
        tvName1 = findViewById(R.id.tv_famous_name1);
        tvName2 = findViewById(R.id.tv_famous_name2);
        tvName3 =  findViewById(R.id.tv_famous_name3);
        tvJobTitle1 = findViewById(R.id.tv_famous_jobtitle1);
        tvJobTitle2 = findViewById(R.id.tv_famous_jobtitle2);
        tvJobTitle3 =  findViewById(R.id.tv_famous_jobtitle3);
        tvCompany1 = findViewById(R.id.tv_famous_company1);
        tvCompany2 = findViewById(R.id.tv_famous_company2);
        tvCompany3 =  findViewById(R.id.tv_famous_company3);

        tvBtnNext=  findViewById(R.id.tv_btn_next);
        tvBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNextDialog();
            }
        });
    }

    private void initIntentData() {
        if (getIntent() != null) {
            isFromColleagueFragment = getIntent().getBooleanExtra("intent_from_xtcolleaguef_fragment", false);
            isFromContactExtPerson = getIntent().getBooleanExtra("intent_from_contact_extperson", false);
        }
    }

    private void loadFamousUsers() {
        GetFamousExtUserRequest request = new GetFamousExtUserRequest(new Response.Listener<List<PersonInfo>>() {
            @Override
            protected void onSuccess(List<PersonInfo> list) {
                // A null or empty list leaves all three slots with their layout defaults.
                if (list != null && list.size() > 0) {
                    // Entries beyond the third match no slot and are ignored; with two people the
                    // third slot keeps its layout default.
                    for (int i = 0; i < list.size(); i++) {
                        PersonInfo personInfo = list.get(i);
                        if (i == 0) {
                            showFamousUser(personInfo,ivPhoto1,tvName1,tvJobTitle1,tvCompany1);
                        }
                        if (i == 1) {
                            showFamousUser(personInfo,ivPhoto2,tvName2,tvJobTitle2,tvCompany2);
                        }
                        if (i == 2) {
                            showFamousUser(personInfo,ivPhoto3,tvName3,tvJobTitle3,tvCompany3);
                        }
                    }

                }
            }

            @Override
            protected void onFail(NetworkException networkException) {
            }
        });
        NetManager.getInstance().sendRequest(request);
    }
    private void showFamousUser(PersonInfo personInfo,ImageView ivphoto,TextView tvName,TextView tvJob,TextView tvCompany) {
        if (personInfo == null) return;
        // An empty photoUrl gives an empty path, with common_img_people passed as placeholder;
        // otherwise FileUtils2.convertPhotoUrl converts the URL first.
        String photoPath = !TextUtils.isEmpty(personInfo.photoUrl) ? FileUtils2.convertPhotoUrl(personInfo.photoUrl) : "";
        ImageLoader.loadImage(this, photoPath, ivphoto,R.drawable.common_img_people);
        if (TextUtils.isEmpty(personInfo.name)) {
            tvName.setVisibility(View.GONE);
        } else {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(personInfo.name);
        }
        // The literal text "null" counts as missing for job title and company, but not for the
        // name.
        if (TextUtils.isEmpty(personInfo.jobTitle)||personInfo.jobTitle.equals("null")) {
            tvJob.setVisibility(View.GONE);
        } else {
            tvJob.setVisibility(View.VISIBLE);
            tvJob.setText(personInfo.jobTitle);
        }

        if (TextUtils.isEmpty(personInfo.company_name)||personInfo.company_name.equals("null")) {
            tvCompany.setVisibility(View.GONE);
        } else {
            tvCompany.setVisibility(View.VISIBLE);
            tvCompany.setText(personInfo.company_name);
        }
    }
}
