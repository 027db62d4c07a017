package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.domain.FileDetail;
import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

import app.docdownload.FileDownloadPresenter;

/** Who has read a shared file (the "fileinfokey" extra): the readers of its detail, by name. */
public class FileSharePersonActivity extends SwipeBackActivity implements FileDownloadPresenter.FileDownloadView {
    private ArrayAdapter<String> adapter;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTopTitle(R.string.file_read_persons);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_file_share_person);
        initActionBar(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ((ListView) findViewById(R.id.lv_file_readers)).setAdapter(adapter);
        KdFileInfo fileInfo = (KdFileInfo) getIntent().getSerializableExtra("fileinfokey");
        new FileDownloadPresenter(this).loadFileDetail(null, fileInfo, null);
    }

    @Override
    public void onFileDetailLoaded(FileDetail fileDetail, Runnable runnable) {
        List<String> names = new ArrayList<>();
        if (fileDetail != null) {
            for (String id : fileDetail.users) {
                PersonDetail person = PersonDao.getInstance().getPersonById(id);
                names.add(person == null || person.name == null ? id : person.name);
            }
        }
        adapter.clear();
        adapter.addAll(names);
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onDownloadSuccess() {
    }

    @Override
    public void onDownloadFailed() {
    }
}
