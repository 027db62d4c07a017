/*
 * Shows a temporary chooser screen with two text buttons, and onCreate makes this activity the
 * click listener for both. onClick picks the action by view id. The first button opens a light app
 * through LightAppUIHelper and closes this screen one second later through a handler post. The
 * second button closes this screen and starts MyFileActivity with a title and a fromApplication
 * flag set to true.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.didi.drouter.annotation.Router;
import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;
import com.galvonex.web.ui.LightAppUIHelper;

/**
 * Function:
 * 临时页面
 */
@Router(uri = "cloudhub://fileold/myfileguide")
public class MyFileTmpActivity extends SwipeBackActivity implements View.OnClickListener {
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * delayed runnables run on that thread.
     */
    private Handler uiHandler = new Handler();
    private TextView yunpanView;
    private TextView myFileView;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitleBgColorAndStyle(R.color.file_common, false, true);
        titleBar.setSystemStatusBg(this);
        titleBar.setTopTitle(R.string.myfile);
    }

    /**
     * 启动云盘或我的文件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Any view id other than the two buttons falls through to default and does nothing.
        switch (view.getId()) {
            case R.id.tv_use_qy_yp:
                // 云盘启动
                LightAppUIHelper.goToApp(this, "101091498", getResources().getString(R.string.myfile_yunpan));
                // This screen is not closed at once but one second after the light app is
                // requested.
                finishAfterDelay();
                break;
            case R.id.tv_use_myfile:
                // 我的文件启动
                finish();
                // The finish() call above only schedules closing, so this activity can still build
                // and start the intent afterwards.
                Intent i = new Intent(this, MyFileActivity.class);
                i.putExtra("titleName", getResources().getString(R.string.myfile));
                i.putExtra("fromApplication", true);
                startActivity(i);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_myfile_tmp);
        initActionBar(this);

        // The casts require the layout to declare both ids as TextView, otherwise a
        // ClassCastException is thrown.
        yunpanView = (TextView) findViewById(R.id.tv_use_qy_yp);
        myFileView = (TextView) findViewById(R.id.tv_use_myfile);

        yunpanView.setOnClickListener(this);
        myFileView.setOnClickListener(this);
    }

    private void finishAfterDelay() {
        // The anonymous Runnable keeps a reference to this activity until it runs after 1000 ms.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }
}
