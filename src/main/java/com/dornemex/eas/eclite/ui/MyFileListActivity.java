/*
 * Shows one of the current user's file lists (uploaded, downloaded or collected) or, in share-icon
 * mode, every file tied to one person and one file. onCreate reads the title and the share-icon
 * flag from the launching intent. In share-icon mode it also resolves the person and the file. It
 * then picks a request type from those values and hands it to a MyFileListViewHolder, which loads
 * and shows the list. initTitleBar reads the same titleName and personShareIcon fields to set the
 * title text and to hide the right button.
 */
package com.dornemex.eas.eclite.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.viewholder.MyFileListViewHolder;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;

import filelist.BaseDelegate;

/**
 * 我的文件内容的入口
 * <p/>
 * 包含上传、下载、收藏等文件
 */
public class MyFileListActivity extends SwipeBackActivity {

    /**
     * Created in onCreate and called again in onDestroy, so onDestroy relies on onCreate having
     * finished.
     */
    private BaseDelegate viewHolder;
    private String titleName;
    private boolean personShareIcon;


    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitleBgColorAndStyle(R.color.titlebar_common_background,
                true, true, false);
        titleBar.setTopTextColor(R.color.fc1);
        titleBar.setRightBtnTextColor(R.color.fc5);
        titleBar.setLeftBtnIcon(R.drawable.selector_nav_btn_close);
        // Share-icon mode hides the right button of the title bar.
        if (personShareIcon) {
            titleBar.setRightBtnStatus(View.INVISIBLE);
        }
        titleBar.setTopTitle(titleName);
        titleBar.setTopLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyFileListActivity.this.finish();
            }
        });

    }

    // 请求码为 4 的成功结果原样回传给调用方
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results go to the superclass; OK results with any other request code are dropped
        // here.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (requestCode == 4) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fag_xtfile_share);

        // getExtras() is used directly, so the launching intent must carry extras; titleName
        // itself may still be null.
        titleName = getIntent().getExtras().getString("titleName");
        personShareIcon = getIntent().getBooleanExtra("filepersonshareiconkey", false);
        KdFileInfo kdFileInfo = null;
        PersonDetail personDetail = null;
        // Only share-icon mode reads the person, the file and the user id; otherwise both stay
        // null for the view holder.
        if (personShareIcon) {
            personDetail = (PersonDetail) getIntent().getSerializableExtra("filepersondevoteuserid");
            kdFileInfo = (KdFileInfo) getIntent().getSerializableExtra("filepersonshareiconinfokey");
            String wbUserId = getIntent().getStringExtra("extra_wbuserid_key");
            // The cache lookup and the title fallback run only when a user id is given. A
            // PersonDetail passed in the intent wins over the cache, and an explicit titleName
            // wins over the person's name.
            if (!TextUtils.isEmpty(wbUserId)) {
                if (personDetail == null) {
                    personDetail = Cache.getPersonDetail(wbUserId);
                }
                if (TextUtils.isEmpty(titleName) && null != personDetail) {
                    titleName = personDetail.name;
                }
            }
        }
        setupWindow(this);
        viewHolder = new MyFileListViewHolder(this,
                getRequestType(personShareIcon, titleName), kdFileInfo,
                personDetail);
        viewHolder.onInit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewHolder.onRelease();
    }

    /**
     * 获取请求文件的类型
     *
     * @param titleName 标题名称
     * @return RequestType  请求类型
     */
    public MyFileListViewHolder.RequestType getRequestType(boolean isPersonShareIcon, String titleName) {
        // Defaults to TYPE_UPLOAD, so a null or unmatched title still lists uploads, and
        // share-icon mode wins over any title. Example: flag false and a title equal to the
        // myfile_download_byme string gives TYPE_DOWNLOAD. The match compares whole resource
        // strings, so the title must be exactly that text.
        MyFileListViewHolder.RequestType type = MyFileListViewHolder.RequestType.TYPE_UPLOAD;
        if (isPersonShareIcon) {
            type = MyFileListViewHolder.RequestType.TYPE_ALL;
        } else if (getResources().getString(R.string.myfile_upload_byme).equals(titleName)) {
            type = MyFileListViewHolder.RequestType.TYPE_UPLOAD;
        } else if (getResources().getString(R.string.myfile_download_byme).equals(titleName)) {
            type = MyFileListViewHolder.RequestType.TYPE_DOWNLOAD;
        } else if (getResources().getString(R.string.myfile_collection_byme).equals(titleName)) {
            type = MyFileListViewHolder.RequestType.TYPE_COLLECT;
        }
        return type;
    }
}
