/*
 * Popup that previews one emoji from a panel, with the layout picked by the constructor `type`.
 * `init` inflates that layout, sizes the window to the layout's natural size, and looks up child
 * views that may be absent. `bindItem` fills them from an `EmojiDataSet` entry, picking edge or
 * middle backgrounds from the item's column. For custom sets it also wires a move action and a
 * two-step delete to the listener given by `setListener`. The `type` passed here and
 * `dataSet.type` are read separately, so they can differ.
 */
package com.melvenix.android.ui.view.emotion

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.nbg.melvenix.client.R
import emoji.EmojiDataSet
import emotionmodel.EmojiItem
import imagemodel.EmojiUrlModel

/**
 * 预览pop
 * */
class EmojiPreviewPopup(private val context: Context, private val type: Int) : PopupWindow(context) {
    private var contentLayout: View? = null
    private var imageView: ImageView? = null
    private var labelView: TextView? = null
    private var controlLayout: LinearLayout? = null
    private var moveView: TextView? = null
    private var deleteView: TextView? = null
    private var submitView: TextView? = null
    private var listener: OnEmotionActionListener? = null

    init {
        // By default the popup takes no focus or touches, so touches go to the window beneath it.
        isFocusable = false
        isTouchable = false
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = when (type) {
            0 -> {
                LayoutInflater.from(context).inflate(R.layout.emoji_popup_layout_small, null)
            }
            1 -> {
                // Only the custom layout (type 1) enables focus and touches, which its move and
                // delete buttons need.
                isFocusable = true
                isTouchable = true
                LayoutInflater.from(context).inflate(R.layout.emoji_popup_layout_custom, null)
            }
            else -> {
                LayoutInflater.from(context).inflate(R.layout.emoji_popup_layout, null)
            }
        }
        contentView = view
        // Passing 0 for both specs means UNSPECIFIED with size 0, so the view reports its natural
        // size, which then fixes the window's width and height.
        view.measure(0, 0)
        width = view.measuredWidth
        height = view.measuredHeight
        // 不同布局中的控件不一定都存在，因此均为可空
        contentLayout = contentView.findViewById(R.id.content_layout)
        imageView = contentView.findViewById(R.id.imageview)
        labelView = contentView.findViewById(R.id.epls_tv)
        controlLayout = contentView.findViewById(R.id.ll_control)
        moveView = contentView.findViewById(R.id.custom_move)
        deleteView = contentView.findViewById(R.id.custom_delete)
        submitView = contentView.findViewById(R.id.custom_delete_submit)
    }

    fun bindItem(dataSet: EmojiDataSet, position: Int): Boolean {
        // An index out of range or an element that is not an `EmojiItem` is caught here and
        // treated as nothing to show.
        val item = try {
            dataSet.items[position] as EmojiItem
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // An item whose type is -1 is also rejected, and `false` tells the caller not to show the
        // popup.
        if (item == null || item.type == -1) {
            return false
        }
        when (dataSet.type) {
            0 -> {
                imageView?.setImageResource(item.resId)
                // The label drops the first and last characters of `info`; for example, "[ab]"
                // becomes "ab".
                labelView?.text = item.info.substring(1, item.info.length - 1)
            }
            2 -> {
                // Column 0 gets the left background and column 3 the right one; for example,
                // position 7 gives 3, so right, and position 5 gives 1, so middle.
                when (position % 4) {
                    0 -> contentLayout?.setBackgroundResource(R.drawable.emoji_preview_assets_left_bg)
                    3 -> contentLayout?.setBackgroundResource(R.drawable.emoji_preview_assets_right_bg)
                    else -> contentLayout?.setBackgroundResource(R.drawable.emoji_preview_assets_middle_bg)
                }
                // Asset emoji are loaded from prefix plus file name with no disk caching.
                Glide.with(context).load(dataSet.pathPrefix + item.fileName).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView)
            }
            1 -> {
                //面板类型为自定义时，填充数据
                when (position % 4) {
                    0 -> {
                        contentLayout?.setBackgroundResource(R.drawable.emoji_preview_custom_left_bg)
                        moveView?.setBackgroundResource(R.drawable.selector_motion_custom_left_move)
                        deleteView?.setBackgroundResource(R.drawable.selector_motion_custom_left_delete)
                        submitView?.setBackgroundResource(R.drawable.selector_motion_custom_left_delete_submit)
                    }
                    3 -> {
                        contentLayout?.setBackgroundResource(R.drawable.emoji_preview_custom_right_bg)
                        moveView?.setBackgroundResource(R.drawable.selector_motion_custom_right_move)
                        deleteView?.setBackgroundResource(R.drawable.selector_motion_custom_right_delete)
                        submitView?.setBackgroundResource(R.drawable.selector_motion_custom_right_delete_submit)
                    }
                    else -> {
                        contentLayout?.setBackgroundResource(R.drawable.emoji_preview_custom_middle_bg)
                        moveView?.setBackgroundResource(R.drawable.selector_motion_custom_middle_move)
                        deleteView?.setBackgroundResource(R.drawable.selector_motion_custom_middle_delete)
                        submitView?.setBackgroundResource(R.drawable.selector_motion_custom_middle_delete_submit)
                    }
                }
                val iconUrl = dataSet.pathPrefix + item.fileName
                //自定义类型直接加载icon_url
                Glide.with(context).load(EmojiUrlModel(iconUrl)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView)
                // The id is captured per bind, so the click listeners act on the item shown by the
                // latest bind.
                val emotionId = item.emotionId
                // Each bind shows the control row and hides the confirm button again, so an
                // unconfirmed delete from an earlier item is not carried over.
                controlLayout?.visibility = View.VISIBLE
                submitView?.visibility = View.GONE
                moveView?.setOnClickListener { listener?.onMove(emotionId) }
                // The first delete click only swaps the control row for the confirm button; only
                // the confirm button reaches `onDeleteSubmit`.
                deleteView?.setOnClickListener {
                    controlLayout?.visibility = View.GONE
                    submitView?.visibility = View.VISIBLE
                }
                submitView?.setOnClickListener { listener?.onDeleteSubmit(emotionId) }
            }
            else -> return false
        }
        return true
    }

    /**
     * Replaces any earlier listener; until one is set, move and confirm clicks do nothing because
     * the calls are null-safe.
     */
    fun setListener(listener: OnEmotionActionListener) {
        this.listener = listener
    }

    /**
     * 操作的回调
     */
    interface OnEmotionActionListener {
        /**
         * Receives the emotion id of the item bound when the move button is clicked.
         */
        fun onMove(emotionId: String)

        /**
         * Called only from the confirm button, after the first delete click has revealed it.
         */
        fun onDeleteSubmit(emotionId: String)
    }
}
