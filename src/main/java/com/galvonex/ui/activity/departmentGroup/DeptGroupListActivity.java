/*
 * Lists department groups in a RecyclerView whose MultiTypeAdapter maps each item class to its own
 * binder, including MyCompanyPresenterImpl objects shown as rows. onCreate builds the list first
 * and then creates a MyCompanyPresenter and calls load, which reports back through the
 * DeptGroupView methods: showItems replaces the rows, and the loading-dialog methods post their
 * work to the UI thread so they can be called from any thread. The title bar's right image opens a
 * GroupActionDialog.
 */
package com.galvonex.ui.activity.departmentGroup;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.V9LoadingDialog;
import com.nbg.melvenix.client.R;
import com.galvonex.utils.dialog.DialogUtils;

import app.util.ResourceUtils;
import util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import deptgroup.DeptGroupEmptyBinder;
import deptgroup.DeptGroupEmptyItem;
import deptgroup.DeptGroupItem;
import deptgroup.DeptGroupItemBinder;
import deptgroup.DeptGroupPresenter;
import deptgroup.DeptGroupView;
import deptgroup.DeptHeaderBinder;
import deptgroup.DeptHeaderItem;
import deptgroup.MyCompanyPresenter;
import deptgroup.MyCompanyPresenterImpl;
import deptgroup.MyCompanyPresenterImplBinder;

import groupaction.GroupActionDialog;

import yzj.multitype.MultiTypeAdapter;

public class DeptGroupListActivity extends SwipeBackActivity implements DeptGroupView {

    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    /**
     * The adapter keeps this exact list, so showItems changes it in place rather than assigning a
     * new one.
     */
    private ArrayList<Object> items;
    private DeptGroupPresenter presenter;
    private int selectedPosition = -1;
    private V9LoadingDialog loadingDialog;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTopTitle(getString(R.string.deptgroup));

        titleBar.setTitleRightImageViewVisible(true);
        titleBar.setTitleRightImageViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GroupActionDialog.create(DeptGroupListActivity.this).show();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dept_group_list);
        initActionBar(this);
        // The adapter must exist before the presenter loads, since load may call showItems
        // straight away.
        initRecyclerView();
        initPresenter();

    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        items = new ArrayList<>();
        adapter = new MultiTypeAdapter(items);
        // Each class registered here can appear in items; an object of any other class has no
        // binder.
        adapter.register(MyCompanyPresenterImpl.class, new MyCompanyPresenterImplBinder());
        adapter.register(DeptHeaderItem.class, new DeptHeaderBinder());
        adapter.register(DeptGroupItem.class, new DeptGroupItemBinder());
        adapter.register(DeptGroupEmptyItem.class, new DeptGroupEmptyBinder());
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void showItems(List<Object> datas) {

        // An empty or null result keeps the rows already shown instead of clearing them.
        if (datas == null || datas.size() == 0) return;
        if (items == null)
            items = new ArrayList<>();
        items.clear();
        items.addAll(datas);

        adapter.notifyDataSetChanged();
    }

    public void initPresenter() {
        presenter = new MyCompanyPresenter(this);
        presenter.load();
    }

    @Override
    public void showToast(String msg) {

        ToastUtils.showToast(this, msg);
    }

    @Override
    public void showLoadingDialog() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any dialog still showing is dismissed first, so repeated calls leave one dialog
                // on screen.
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                loadingDialog = DialogUtils.createLoadingDialog(DeptGroupListActivity.this, ResourceUtils.getStringRes(R.string.loading_wait));
                loadingDialog.show();
            }
        });

    }

    @Override
    public void dismissLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Read into a local once so the null check and the dismiss act on the same
                // instance.
                Dialog dialog = loadingDialog;
                if (null != dialog) {
                    dialog.dismiss();
                    loadingDialog = null;
                }
            }
        });
    }
}
