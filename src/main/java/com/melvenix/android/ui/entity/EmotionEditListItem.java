/*
 * Holds one emoji edit list entry, either an emoji or the add slot, with edit and checked flags,
 * and Lombok @Data generates its accessors.
 */
package com.melvenix.android.ui.entity;

import lombok.Data;

import emotionmodel.EmojiItem;

@Data
public class EmotionEditListItem {
    private EmojiItem mEmotionDataItem;
    private ItemType mItemType;
    private String mBaseUrl;
    private boolean bEditMode;
    private boolean bChecked;

    public enum ItemType {
        Default,
        Add
    }
}
