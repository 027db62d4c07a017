/*
 * Lets the user pick a contact tag from up to four preset header rows or from a list of custom
 * tags, or type a new tag, and returns the choice to the caller as "extra_contact_tag" with
 * RESULT_OK. onCreate takes the custom list from the static SetProfileActivity.contactNames unless
 * "is_show_tag" is false. It then inflates the header, and initViews fills the preset rows
 * according to "extra_contact_mode" and highlights the tag passed in. bindListeners runs after
 * initViews because it uses the header views. finish writes tagList back to
 * SetProfileActivity.contactNames, so tags added here reach that screen on every exit path.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;
import com.galvonex.account.login.LoginContact;
import com.galvonex.userdetail.SetProfileActivity;
import com.galvonex.utils.dialog.DialogUtils;

import adapter.ContactTagAdapter;
import app.util.ActivityUtils;
import app.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理常用信息\工作信息\公共或个人的常用信息设置
 */
public class SettingContactTagsActivity extends SwipeBackActivity
        implements View.OnClickListener {

    /**
     * Set only when the IME GO action fires, holding the trimmed text of the input box.
     */
    private String newTagText;
    /**
     * When taken from SetProfileActivity.contactNames this is the same list object, so adding a
     * tag here changes that list directly.
     */
    private List<String> tagList;
    private ContactTagAdapter tagAdapter;
    private LinearLayout headerLayout;
    /**
     * Read from "extra_contact_mode"; "E", "O", "C" and "P" choose the preset rows, and any other
     * value leaves the header texts as the layout defines them.
     */
    private String contactMode;
    private ListView tagListView;
    //第一条
    private TextView tvFirst;
    //第二条
    private TextView tvSecond;
    //第三条
    private TextView tvThird;
    //第四条
    private TextView tvForth;
    //第二条
    private View rlSecond;
    //第三条
    private View rlThird;
    //第四条
    private View rlForth;
    //第一条
    private View rlFirst;
    //"添加标签"栏
    private View rlAddTag;
    //标签输入栏布局
    private View rlAddTagInput;
    private ImageView ivFirst;
    private ImageView ivSecond;
    private ImageView ivThird;
    private ImageView ivForth;
    //标签编辑框
    private EditText etTagInput;

    @Override
    public void finish() {
        // Runs on every exit, including the result paths, so the static field always ends up
        // pointing at this screen's list. When "is_show_tag" was false, that is a fresh list
        // holding only tags added here.
        SetProfileActivity.contactNames = tagList;
        super.finish();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setTopTitle(
                getString(R.string.userinfo_extfriend_tags));
        getTitleBar().setTopLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title bar's right button has no use on this screen, so it is hidden.
        getTitleBar().setRightBtnStatus(View.INVISIBLE);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xt_nav_org_last);
        initSwipeBack(this);
        // Defaults to true when the extra is absent; false starts with an empty custom list even
        // if SetProfileActivity.contactNames holds tags.
        boolean isShowTag = getIntent().getBooleanExtra("is_show_tag", true);
        List<String> contactNames = SetProfileActivity.contactNames;
        if (null != contactNames && isShowTag) {
            tagList = contactNames;
        } else {
            tagList = new ArrayList<String>();
        }
        // 建立Adapter并且绑定数据源
        tagAdapter = new ContactTagAdapter(this, tagList);

        tagListView = (ListView) findViewById(R.id.org_last_listview);
        // 获得自定义的layout
        LayoutInflater headerInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerLayout = (LinearLayout) headerInflater.inflate(R.layout.act_colleague_contact_tag_header, null);
        initViews();

        // The header is added before setAdapter, which ListView required before API level 19.
        tagListView.addHeaderView(headerLayout);
        tagListView.setAdapter(tagAdapter);
        bindListeners();
    }

    private void initViews() {
        rlFirst = headerLayout.findViewById(R.id.rl_first);
        rlSecond = headerLayout.findViewById(R.id.rl_second);
        rlThird = headerLayout.findViewById(R.id.rl_third);
        rlForth = headerLayout.findViewById(R.id.rl_forth);
        rlAddTag = headerLayout.findViewById(R.id.rl_add_tag);
        ivFirst = (ImageView) headerLayout.findViewById(R.id.iv_first);
        ivSecond = (ImageView) headerLayout.findViewById(R.id.iv_second);
        ivThird = (ImageView) headerLayout.findViewById(R.id.iv_third);
        ivForth = (ImageView) headerLayout.findViewById(R.id.iv_forth);
        tvFirst = (TextView) headerLayout.findViewById(R.id.tv_first);
        tvSecond = (TextView) headerLayout.findViewById(R.id.tv_second);
        tvThird = (TextView) headerLayout.findViewById(R.id.tv_third);
        tvForth = (TextView) headerLayout.findViewById(R.id.tv_forth);
        rlAddTagInput = headerLayout.findViewById(R.id.rl_add_tag_input);
        etTagInput = (EditText) headerLayout.findViewById(R.id.et_tag_input);
        etTagInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tView, int actionId, KeyEvent event) {
                // Only the GO action is handled. Returning false lets the editor also run its
                // default handling for any action.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    newTagText = tView.getText().toString().trim();
                    ActivityUtils.hideKeyboard(SettingContactTagsActivity.this);
                    // Whitespace-only input trims to empty, so it shows the alert and keeps the
                    // screen open for another try.
                    if (ImageUtils.isNullOrEmpty(newTagText)) {
                        showEmptyTagDialog();
                    } else {
                        // The new tag is appended to the shared list and also returned as the
                        // selection. For example, typing " Gym " adds and returns "Gym".
                        tagList.add(newTagText);
                        tagAdapter.notifyDataSetChanged();
                        Intent intent = new Intent();
                        intent.putExtra("extra_contact_tag", newTagText);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                }
                return false;
            }
        });

        contactMode = getIntent().getStringExtra("extra_contact_mode");
        // Two rows only: rows three and four have their text cleared and are hidden, so they can
        // be neither clicked nor matched by a non-empty old tag.
        if ("E".equals(contactMode)) {
            tvFirst.setText(R.string.contact_tag_gzyj);
            tvSecond.setText(R.string.contact_tag_gryj);
            tvThird.setText("");
            tvForth.setText("");
            rlThird.setVisibility(View.GONE);
            rlForth.setVisibility(View.GONE);
        } else if ("O".equals(contactMode)) {
            tvFirst.setText(R.string.contact_tag_wechat);
            tvSecond.setText(R.string.contact_tag_qq);
            rlThird.setVisibility(View.GONE);
            tvForth.setText(R.string.contact_tag_address);
        } else if ("C".equals(contactMode)) {
            tvFirst.setText(LoginContact.TagsCompany.FIRST);
            tvSecond.setText(LoginContact.TagsCompany.SECOND);
            tvThird.setText(LoginContact.TagsCompany.THIRD);
            tvForth.setText(LoginContact.TagsCompany.FOURTH);
            rlAddTag.setVisibility(View.GONE);
        } else if ("P".equals(contactMode)) {
            tvFirst.setText(LoginContact.TagsPersonal.FIRST);
            tvSecond.setText(LoginContact.TagsPersonal.SECOND);
            tvThird.setText(LoginContact.TagsPersonal.THIRD);
            rlForth.setVisibility(View.GONE);
            rlAddTag.setVisibility(View.GONE);
        }
        String oldTag = getIntent().getStringExtra("extra_contact_tag");
        // A missing or empty previous tag leaves every row unmarked.
        if (!TextUtils.isEmpty(oldTag)) {
            highlightSelectedTag(oldTag);
        }
    }

    /**
     * Compares the exact text with each preset row in order, first to fourth, and marks only the
     * first match with its check icon and colour fc5. A tag matching no row is handed to the
     * adapter to mark in the custom list, so a custom tag identical to a preset text is marked
     * only in the header.
     */
    private void highlightSelectedTag(String text) {
        if (text.equals(tvFirst.getText().toString())) {
            ivFirst.setVisibility(View.VISIBLE);
            tvFirst.setTextColor(getResources().getColor(R.color.fc5));
        } else if (text.equals(tvSecond.getText().toString())) {
            ivSecond.setVisibility(View.VISIBLE);
            tvSecond.setTextColor(getResources().getColor(R.color.fc5));
        } else if (text.equals(tvThird.getText().toString())) {
            ivThird.setVisibility(View.VISIBLE);
            tvThird.setTextColor(getResources().getColor(R.color.fc5));
        } else if (text.equals(tvForth.getText().toString())) {
            ivForth.setVisibility(View.VISIBLE);
            tvForth.setTextColor(getResources().getColor(R.color.fc5));
        } else {
            if (tagAdapter != null)
                tagAdapter.setSelectedTag(text);
        }
    }

    /**
     * Swaps the add-tag row for the input row and focuses the edit box. The row does not come
     * back, since nothing here hides the input again.
     */
    private void showAddTagInput() {
        rlAddTagInput.setVisibility(View.VISIBLE);
        rlAddTag.setVisibility(View.GONE);
        etTagInput.requestFocus();
    }

    private void bindListeners() {
        rlFirst.setOnClickListener(this);
        rlSecond.setOnClickListener(this);
        rlThird.setOnClickListener(this);
        rlForth.setOnClickListener(this);
        rlAddTag.setOnClickListener(this);

        tagListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position counts header views, so it is shifted back. For example, with one
                // header, position 3 maps to tagList index 2.
                if (view != headerLayout) {//忽略头部点击
                    String textView = tagList.get(position - tagListView.getHeaderViewsCount());
                    Intent intent = new Intent();
                    intent.putExtra("extra_contact_tag", textView);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Informational alert only; the screen stays open after it is dismissed.
     */
    private void showEmptyTagDialog() {
        DialogUtils.showAlertDialog(SettingContactTagsActivity.this
                , null, getString(R.string.contact_please_input_user_tags)
                , getString(R.string.contact_makesure), null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Each preset row returns the text it currently shows and closes the screen. The add-tag
        // row only reveals the input and keeps the screen open.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_add_tag:
                showAddTagInput();
                break;
            case R.id.rl_first:
                intent = new Intent();
                intent.putExtra("extra_contact_tag", tvFirst.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.rl_second:
                intent = new Intent();
                intent.putExtra("extra_contact_tag", tvSecond.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.rl_third:
                intent = new Intent();
                intent.putExtra("extra_contact_tag", tvThird.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.rl_forth:
                intent = new Intent();
                intent.putExtra("extra_contact_tag", tvForth.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
