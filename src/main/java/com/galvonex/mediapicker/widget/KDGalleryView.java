package com.galvonex.mediapicker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.galvonex.mediapicker.bean.BMediaFile;
import com.galvonex.mediapicker.bean.PictureFile;
import com.galvonex.utils.FileNameUtils;
import com.galvonex.utils.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import image.ImageLoader;
import util.ToastUtils;

/**
 * The picture viewer's pages: one picture a page (swiped), its number ("2/5") at the top, and
 * the "more", "original picture" and group-files buttons over it; it tells the listener the page
 * shown and a long press.
 */
public class KDGalleryView extends FrameLayout {

    public interface OnItemChangeListener {
        void onItemChanged(int position);

        void onItemLongClicked(int position);
    }

    public final TextView moreButton;
    public final TextView originalButton;
    public final TextView groupFileButton;
    public final TextView indexView;
    public final PagerAdapter adapter;
    private final ViewPager pager;
    private final FrameLayout root;
    private final List<BMediaFile> data = new ArrayList<>();
    private final List<MPTouchImageView> pages = new ArrayList<>();
    private OnItemChangeListener listener;
    private ImageLoader.Config loaderConfig;

    public KDGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        root = this;
        setBackgroundColor(Color.BLACK);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexView = label(context, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        moreButton = label(context, Gravity.BOTTOM | Gravity.END);
        originalButton = label(context, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        groupFileButton = label(context, Gravity.BOTTOM | Gravity.START);
        groupFileButton.setText(com.nbg.melvenix.client.R.string.gf_group_folder);
        groupFileButton.setVisibility(GONE);
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                MPTouchImageView page = new MPTouchImageView(container.getContext());
                // a keyed tag: Glide keeps its request in the plain one
                page.setTag(com.nbg.melvenix.client.R.id.gallery_page_position, position);
                page.setOnLongClickListener(v -> {
                    if (listener != null) {
                        listener.onItemLongClicked(position);
                    }
                    return true;
                });
                show(page, data.get(position));
                container.addView(page);
                pages.add(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
                pages.remove(object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }
        };
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex();
                if (listener != null) {
                    listener.onItemChanged(position);
                }
            }
        });
    }

    private TextView label(Context context, int gravity) {
        TextView view = new TextView(context);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setTextColor(Color.WHITE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
        params.setMargins(pad, pad, pad, pad * 2);
        addView(view, params);
        return view;
    }

    private void show(MPTouchImageView page, BMediaFile file) {
        String path = file.getPath();
        if (path == null) {
            return;
        }
        File kept = loaderConfig == null ? null : loaderConfig.cachedFile(path);
        if (kept != null && kept.exists()) {
            Glide.with(getContext()).load(kept).into(page);
        } else if (path.startsWith("http")) {
            LazyHeaders.Builder headers = new LazyHeaders.Builder();
            if (file instanceof PictureFile) {
                for (Map.Entry<String, String> header : ((PictureFile) file).getHeaders().entrySet()) {
                    headers.addHeader(header.getKey(), header.getValue());
                }
            }
            Glide.with(getContext()).load(new GlideUrl(path, headers.build())).into(page);
        } else {
            Glide.with(getContext()).load(new File(path.replace("file://", ""))).into(page);
        }
    }

    private void updateIndex() {
        indexView.setText((pager.getCurrentItem() + 1) + "/" + data.size());
    }

    public void setData(List<BMediaFile> files) {
        data.clear();
        if (files != null) {
            data.addAll(files);
        }
        adapter.notifyDataSetChanged();
        updateIndex();
    }

    public List<BMediaFile> getData() {
        return data;
    }

    /** The pictures anew (one was taken away), showing the one at index. */
    public void updateData(List<BMediaFile> files, int index) {
        setData(new ArrayList<>(files));
        setCurrentIndex(index);
    }

    public void setCurrentIndex(int index) {
        pager.setCurrentItem(Math.max(0, index), false);
        updateIndex();
        if (listener != null && index >= 0 && index < data.size()) {
            listener.onItemChanged(index);
        }
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    /** The page of the picture shown. */
    public View getCurrentView() {
        for (MPTouchImageView page : pages) {
            if (Integer.valueOf(pager.getCurrentItem()).equals(page.getTag(com.nbg.melvenix.client.R.id.gallery_page_position))) {
                return page;
            }
        }
        return null;
    }

    /** The picture shown, as drawn on the screen (null before it is laid out). */
    public Bitmap getPrimaryImage() {
        View page = getCurrentView();
        if (page == null || page.getWidth() == 0 || page.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(bitmap));
        return bitmap;
    }

    public FrameLayout getMulti_images_frame_root() {
        return root;
    }

    /** Where the pages find the originals downloaded before (ImageLoader.getConfig()). */
    public void setLoaderConfig(ImageLoader.Config loaderConfig) {
        this.loaderConfig = loaderConfig;
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        this.listener = listener;
    }

    /** Keeps the number clear of the status bar. */
    public void setTopPaddingTop(int top) {
        ((LayoutParams) indexView.getLayoutParams()).topMargin = top;
        indexView.requestLayout();
    }

    /** Saves the picture shown into the app's picture folder and says where. */
    public void saveCurrentImage() {
        Bitmap bitmap = getPrimaryImage();
        if (bitmap == null) {
            return;
        }
        File file = new File(PathUtils.getImageDir(), FileNameUtils.createName(null));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            FileNameUtils.scanFile(file.getAbsolutePath());
            ToastUtils.show(getContext(), file.getAbsolutePath());
        } catch (IOException e) {
            ToastUtils.show(getContext(), e.getMessage());
        }
    }
}
