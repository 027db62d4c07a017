package com.dornemex.eas.eclite.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.ui.SwipeBackActivity;

/** Shows a file online, in a web page: its own preview address, else the third party's. */
public class WebFilePreviewActivity extends SwipeBackActivity {

    public static void K8(Activity activity, KdFileInfo fileInfo) {
        Intent intent = new Intent(activity, WebFilePreviewActivity.class);
        intent.putExtra("previewfile", fileInfo);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        KdFileInfo file = (KdFileInfo) getIntent().getSerializableExtra("previewfile");
        if (file != null) {
            setTitle(file.getFileName());
            String url = file.getYzjPreviewUrl() != null ? file.getYzjPreviewUrl() : file.getThirdPreviewUrl();
            if (url != null) {
                webView.loadUrl(url);
            }
        }
    }
}
