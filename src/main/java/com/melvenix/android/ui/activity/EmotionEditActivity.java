/*
 * Lets the user manage a grid of custom emotions: add a picture, select items, and move the
 * selection to the front or delete it. The activity is the view side of an EmotionEditPresenter.
 * Clicks and lifecycle events go to the presenter, and the presenter calls back through
 * EmotionEditView to fill the grid, show loading and toasts, open the picker and report selection
 * counts. A picked GIF is uploaded from its own path; any other image is decoded to a bitmap,
 * saved to a new file, and that file is uploaded. The presenter is created after the title bar and
 * views are set up, which works because each listener reads it only when clicked.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.EmotionEditAdapter;
import com.melvenix.android.ui.entity.EmotionEditListItem;
import com.melvenix.android.ui.viewmodel.EmotionEditPresenter;
import com.melvenix.android.ui.viewmodel.EmotionEditPresenterImpl;
import com.nbg.melvenix.client.R;
import com.galvonex.ui.action.CommActionBottomDialog;
import com.galvonex.utils.FileNameUtils;
import com.galvonex.utils.dialog.DialogUtils;

import app.util.ImageUtils;
import app.util.LoadingDialogHelper;
import app.util.ResourceUtils;

import ja.EmotionEditView;

import menu.ActionItem;

import com.bumptech.glide.request.animation.GlideAnimation;

import com.bumptech.glide.request.target.SimpleTarget;

import image.FileHelper;

import util.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class EmotionEditActivity extends SwipeBackActivity implements EmotionEditView, View.OnClickListener {

    private RecyclerView galleryGrid;
    private EmotionEditAdapter adapter;
    private EmotionEditPresenter presenter;
    private TextView moveToFrontView, removeView;
    private View bottomBar;
    private final String getPictureAction = "getPicture";
    /**
     * Request code for the image picker. onActivityResult ignores results that arrive under any
     * other code.
     */
    private final int requestCode = 0;
    /**
     * Selection count last reported by the presenter through updateSelectionState. The
     * move-to-front button checks it against its limit of 100.
     */
    private int selectedCount = 0;

    /**
     * Builds a vertical grid with 4 columns. Clicking the Add item asks the presenter to add a
     * picture. Clicking any other item sends the adapter's whole current selection to the
     * presenter, not just the clicked item.
     */
    private void initViews() {
        moveToFrontView = (TextView) findViewById(R.id.tv_move_to_front);
        removeView = (TextView) findViewById(R.id.tv_remove);
        moveToFrontView.setOnClickListener(this);
        removeView.setOnClickListener(this);
        bottomBar = findViewById(R.id.bottom_bar);
        galleryGrid = (RecyclerView) findViewById(R.id.gallery_grid);
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setOrientation(RecyclerView.VERTICAL);
        galleryGrid.setLayoutManager(manager);
        adapter = new EmotionEditAdapter(this);
        galleryGrid.setAdapter(adapter);
        adapter.setOnItemClickListener(new EmotionEditAdapter.OnItemClickListener<EmotionEditListItem>() {
            @Override
            public void onItemClick(EmotionEditListItem item) {
                if (item.getItemType() == EmotionEditListItem.ItemType.Add) {
                    presenter.onAddClick();
                    return;
                }
                presenter.onSelectionChanged(adapter.getSelectedItems());
            }
        });
    }

    /**
     * Starts the picker only when a pick intent can be built. If starting it throws, for instance
     * because no app handles the intent, the exception is printed and the screen carries on.
     */
    @Override
    public void openImagePicker() {
        Intent intent = ImageUtils.createPickImageIntent(this);
        if (intent != null) {
            try {
                startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Replaces the adapter's data and redraws the whole grid.
     */
    @Override
    public void showEmotions(List<EmotionEditListItem> list) {
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTopTitle(R.string.emotion_edit_title);
        titleBar.setRightBtnText(R.string.emotion_edit_right_button_text);
        // Toggles the presenter's edit mode and swaps the right button between its default label
        // and Done, so the label always shows the action the next tap will take.
        titleBar.setTopRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter.isEditMode()) {
                    presenter.setEditMode(false);
                    titleBar.setRightBtnText(R.string.emotion_edit_right_button_text);
                } else {
                    presenter.setEditMode(true);
                    titleBar.setRightBtnText(R.string.done);
                }
            }
        });
        titleBar.setTopLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only successful results that arrive under the picker's request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode != this.requestCode) {
            return;
        }

        Uri mUri = data.getData();

        // The picked Uri is resolved to a file path. If no file exists at that path, nothing
        // further happens.
        String path = FileHelper.getPath(this, mUri);


        File file = new File(path);
        if (!file.exists()) {
            return;
        }


        String fileName = file.getName();
        // The extension test ignores case: "Anim.GIF" gives ".gif". A name with no dot gives an
        // empty suffix and goes down the bitmap branch.
        int dotIndex = fileName.lastIndexOf(".");
        String suffix = dotIndex >= 0 ? fileName.substring(dotIndex, fileName.length()).toLowerCase() : "";// 转小写后进行判断
        if (suffix.equals(".gif")) {
            // GIFs are uploaded from their original path, but only up to 10 * 1024 * 1024 =
            // 10485760 bytes. A larger GIF shows a toast and is not uploaded.
            if (file.length() > 10 * 1024 * 1024) {
                ToastUtils.show(this,
                        getString(R.string.ext_101));
                return;
            }
            presenter.uploadEmotion(path);

        } else {

            // Other formats are decoded by Glide into a 280 by 280 target. Memory and disk caching
            // are skipped, so each pick is decoded afresh. The bitmap is then saved to a new file
            // before uploading.
            Glide.with(this).load(mUri).asBitmap()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(new SimpleTarget<Bitmap>(280, 280) {
                        @Override
                        public void onResourceReady(Bitmap bitmap,
                                                    GlideAnimation<? super Bitmap> transition) {
                            final Date date = new Date(
                                    System.currentTimeMillis());
                            // The name is the literal text IMG, an underscore, and then the
                            // current date and time to the second, so two picks within the same
                            // second produce the same name.
                            SimpleDateFormat dateFormat = new SimpleDateFormat(
                                    "'IMG'_yyyyMMdd_HHmmss");
                            final String name = dateFormat.format(date);
                            // Saving and uploading run inside FileNameUtils.checkAndRun. The path
                            // handed to uploadEmotion is the newly saved file, not the originally
                            // picked one.
                            FileNameUtils.checkAndRun(EmotionEditActivity.this,
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            String path = FileHelper.saveBitmap(
                                                    name,
                                                    100, bitmap
                                            );
                                            presenter.uploadEmotion(path);
                                        }
                                    });
                        }
                    });

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_emotion_edit_layout);
        initTitleBar(this);
        initViews();
        // presenter.onCreate runs before attachView, so the presenter starts up before it has a
        // view to call back into.
        presenter = new EmotionEditPresenterImpl();
        presenter.onCreate();
        presenter.attachView(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogHelper.getInstance().dismiss();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public void showLoading(final String message) {
        LoadingDialogHelper.getInstance().show(this, message);
    }

    /**
     * Each lifecycle callback is forwarded to the presenter after the superclass call.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_move_to_front:
                if (selectedCount > 100) {
                    DialogUtils.showDialog(this, "", getString(R.string.ext_100), getString(
                            R.string.cancel), null, getString(
                            R.string.sure), null);
                } else {
                    presenter.moveToFront();
                }
                break;
            case R.id.tv_remove:
                // Delete asks for confirmation in a bottom sheet that holds a single delete item;
                // choosing it calls onDeleteConfirmed.
                final EmotionEditActivity activity = this;
                CommActionBottomDialog.newInstance()
                        .addItem(new ActionItem(
                                getString(R.string.delete),
                                R.color.selector_text_fc31_fc31_50,
                                0, null))
                        .setOnItemClickListener((position, obj) -> activity.onDeleteConfirmed(position, obj))
                        .setTitle(
                                getString(R.string.ext_102))
                        .show(getSupportFragmentManager(), CommActionBottomDialog.class.getSimpleName());
                break;
            default:
                break;
        }
    }

    /**
     * Position and item are ignored. The sheet has only the delete item, so any choice means
     * deleting the current selection.
     */
    private void onDeleteConfirmed(int position, Object obj) {
        presenter.deleteSelected();
    }

    /**
     * Called by the presenter. The title shows the total count when it is non-zero, and the delete
     * label shows the selected count. Both bottom buttons are enabled only when something is
     * selected, and the bottom bar shows only in multi mode. For example, a total of 12 with 3
     * selected gives the counted title with 12, the counted delete label with 3, and both buttons
     * enabled.
     */
    @Override
    public void updateSelectionState(int totalCount, int selectedCount, boolean isMultiMode) {
        String title = totalCount == 0 ? ResourceUtils.getString(R.string.emotion_edit_title) : String.format(ResourceUtils.getString(R.string.emotion_edit_count_title), totalCount);
        titleBar.setTopTitle(title);
        this.selectedCount = selectedCount;
        removeView.setText(selectedCount == 0 ? ResourceUtils.getString(R.string.delete) : String.format(ResourceUtils.getString(R.string.ext_302), selectedCount));
        moveToFrontView.setEnabled(selectedCount > 0);
        removeView.setEnabled(selectedCount > 0);
        bottomBar.setVisibility(isMultiMode ? View.VISIBLE : View.GONE);
    }
}
