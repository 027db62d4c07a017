package com.galvonex.common.ui.adapter.recyclerview.base;

/** One kind of row of a MultiItemTypeAdapter: its layout, which items it shows, and how it fills a row. */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T item, int position);
}
