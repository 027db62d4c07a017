/*
 * Shows the pinned messages of one group as a list and lets the user search them, page through
 * older ones, remove them and open an action sheet for each one. The view model sends loads,
 * search results, removals, group info and loading state through LiveData streams observed in
 * onCreate. Every handler edits the single pinModels list, which the adapter, the audio list UI
 * and the card helper all share. Each change is then reported to the adapter. onCreate sets up the
 * views, the adapter, the audio binding and the observers before it asks for the first load.
 */
package com.galvonex.im.pin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.melvenix.android.dailog.ForwardDialogHelper
import com.melvenix.android.ui.SwipeBackActivity
import com.dornemex.eas.eclite.model.RecMessageItem
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.nbg.melvenix.client.R
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.galvonex.im.chat.ui.ChatActivity
import com.galvonex.im.pin.adapter.PinAdapter
import com.galvonex.ui.action.CommActionBottomDialog
import com.galvonex.ui.dialog.CommonDialog
import com.galvonex.ui.titlebar.CommonSearchLayout
import com.galvonex.widget.AlphaTextTextView
import com.galvonex.widget.CommonLoadingBottomView
import com.galvonex.widget.ListDiffCallback
import favorite.FavoriteHelper as CollectionHelper
import app.util.DensityUtils
import app.util.LoadingDialogHelper
import app.util.ResourceUtils
import logging.Logger
import com.galvonex.im.chat.adapter.delegate.CommonAudioMsgListUi
import com.galvonex.im.chat.adapter.delegate.CommonInteractiveCard
import com.galvonex.utils.nullIfEmpty
import com.galvonex.utils.setClickAction
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import keyboard.KeyboardUtil
import card.view.CardInfo as InteractiveCard
import card.view.InteractiveCardCallback
import app.im.callback.OpenChatCallback
import menu.ActionItem
import message.MessageActions
import msgcontroller.AudioController
import app.im.span.TextSpanHelper
import keyboard.SoftKeyboardManager

/**
 * 置顶消息页面
 */
class PinActivity : SwipeBackActivity(), OpenChatCallback, InteractiveCardCallback,
    TextSpanHelper.Callback {

    /**
     * Read from the launch intent. The !! throws if the extra is absent; start and
     * startWithLocation always put it.
     */
    private val groupId by lazy {
        intent.getStringExtra("groupId")!!
    }

    /**
     * Created on first access and tied to this activity and the group id. The first access happens
     * during onCreate.
     */
    private val pinViewModel by lazy {
        PinViewModel.create(this, groupId)
    }

    private val layoutManager by lazy {
        LinearLayoutManager(this)
    }

    /**
     * Works on the same pinModels list and adapter the screen shows, so card updates reach the
     * rows that are currently displayed.
     */
    private val interactiveCard by lazy {
        CommonInteractiveCard(pinModels, pinAdapter)
    }

    private val audioController by lazy {
        AudioController()
    }
    /**
     * Gets the shared list, the RecyclerView and the adapter, so it can find and refresh audio
     * rows on its own.
     */
    private val audioMsgListUi by lazy {
        CommonAudioMsgListUi(this, groupId, pinModels, recyclerView, pinAdapter)
    }
    private val recyclerView by lazy {
        findViewById<RecyclerView>(R.id.im_act_pin_rv)
    }
    /**
     * The click shows a confirmation that includes the number of selected keys. Confirming sends
     * those keys to the view model, and the resulting removal comes back through the pinRemoved
     * stream.
     */
    private val tvRemove by lazy {
        findViewById<AlphaTextTextView>(R.id.im_act_pin_tv_remove).apply {
            setClickAction {
                CommonDialog.Builder(this@PinActivity)
                    .setMessage(ResourceUtils.getString(R.string.im_pin_dialog_remove, pinAdapter.getSelectedKeys().size))
                    .addCancelButton()
                    .setPositiveListener {
                        pinViewModel.removeSelected(pinAdapter.getSelectedKeys())
                    }
                    .show()
            }
            // Logs the ARGB channels of the default text colour. For example, 0xFF336699 logs
            // red=51, green=102, blue=153, alpha=255.
            val textColor = textColors.defaultColor
            Logger.e(TAG, "defaultColor : red=${textColor shr 16 and 0xff},green=${textColor shr 8 and 0xff},blue=${textColor and 0xff},alpha=${textColor shr 24 and 0xff}")
        }
    }

    /**
     * Pull-to-refresh stays off, and load-more starts disabled. onPinDataLoaded and onPinUpdate
     * switch load-more on or off from each response's hasMore flag.
     */
    private val refreshLayout by lazy {
        findViewById<TwinklingRefreshLayout>(R.id.im_act_pin_refresh).apply {
            setBottomView(CommonLoadingBottomView(this@PinActivity))
            setEnableRefresh(false)
            setAutoLoadMore(true)
            setEnableOverScroll(true)
            setOverScrollBottomShow(true)
            setEnableLoadmore(false)
            setOnRefreshListener(object : RefreshListenerAdapter() {
                override fun onLoadMore(twinklingLayout: TwinklingRefreshLayout?) {
                    super.onLoadMore(twinklingLayout)
                    // The oldest loaded pin is the last item, and its msgId is the paging cursor.
                    // With an empty list nothing is requested.
                    pinModels.lastOrNull()?.bizMsgInfo?.msgId?.let {
                        pinViewModel.loadMore(it)
                    }
                }
            })
        }
    }

    /**
     * The one backing list for the adapter and the helpers. Every change to it must be followed by
     * an adapter notification, or the rows and the data fall out of sync.
     */
    private val pinModels = arrayListOf<PinModel>()

    private val pinAdapter by lazy {
        PinAdapter(
            this,
            pinModels,
            pinViewModel.getPersonMap(),
            pinViewModel.getRobotMap(),
            layoutManager,
            groupId,
            audioController,
            object : OnPinDataChangedListener {
                // Builds only the actions the user may take. Each action carries a fixed tag (0
                // remove, 1 forward, 2 collect), and the click is routed by models[index].tag, not
                // by index. For example, if removal is not allowed, index 0 is forward with tag 1.
                override fun onMoreClick(position: Int, pinModel: PinModel, userName: String) {
                    val models = arrayListOf<ActionItem>()
                    // Removal is offered when the pin's status is ME or the current user manages
                    // the group.
                    if (pinModel.bizMsgInfo.pinStatus == RecMessageItem.PinStatus.ME || pinViewModel.isManager()) {
                        models.add(ActionItem(R.string.im_pin_menu_remove, 0))
                    }
                    if (MessageActions.ifCanRelay(pinModel.bizMsgInfo)) {
                        models.add(ActionItem(R.string.im_pin_menu_forward, 1))
                    }
                    if (MessageActions.isCanCollection(pinModel.bizMsgInfo)) {
                        models.add(ActionItem(R.string.im_pin_menu_like, 2))
                    }
                    CommActionBottomDialog.newInstance()
                        .setActions(models)
                        .setOnItemClickListener { index, _ ->
                            when (models[index].tag) {
                                // A removal that succeeds comes back through pinRemoved with this
                                // position and model. onPinRemoved uses both to find the row.
                                0 -> pinViewModel.togglePin(position, pinModel)
                                1 -> ForwardDialogHelper.showForwardDialog(this@PinActivity, pinViewModel.getGroup(), pinModel.bizMsgInfo)
                                2 -> CollectionHelper.collectMessage(this@PinActivity, pinModel.bizMsgInfo)
                            }
                        }
                        .setTitle(ResourceUtils.getString(R.string.im_pin_menu_title, userName))
                        .setBottomSheetBehaviorState(BottomSheetBehavior.STATE_EXPANDED)
                        .show(supportFragmentManager, CommActionBottomDialog::class.java.simpleName)
                }

                // The value the adapter reports is passed on as the count shown on the removal
                // bar.
                override fun onSelectionChanged(position: Int) {
                    updateRemoveCount(position)
                }
            })
    }
    private val tvTipFirst by lazy {
        findViewById<TextView>(R.id.im_act_pin_tip_first)
    }
    private val ivResult by lazy {
        findViewById<ImageView>(R.id.im_act_pin_iv)
    }
    private val tvTipSecond by lazy {
        findViewById<TextView>(R.id.im_act_pin_tip_second)
    }
    private val groupSearch by lazy {
        findViewById<Group>(R.id.im_act_pin_group_search)
    }
    private val searchLayout by lazy {
        findViewById<CommonSearchLayout>(R.id.im_act_pin_search)
    }
    /**
     * While edit mode is on, hides the removal bar when the keyboard appears and shows it again
     * when the keyboard goes away. The scroll listener reads keyboardShown.
     */
    private val keyboardListener = object : SoftKeyboardManager.Listener {

        var keyboardShown = false
            private set

        override fun onKeyboardHidden() {
            keyboardShown = false
            if (pinAdapter.isEditMode()) {
                tvRemove.visibility = View.VISIBLE
            }
        }

        override fun onKeyboardShown(height: Int) {
            keyboardShown = true
            if (pinAdapter.isEditMode()) {
                tvRemove.visibility = View.GONE
            }
        }

        override fun onKeyboardIdle() {

        }
    }

    /**
     * The adapter, the audio binding and every observer are set up before loadPins at the end, so
     * the first response finds all its handlers ready.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.im_act_pin)
        initTitleBar(this)
        titleBar.setTopTitle(R.string.im_pin_group_title)
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.transparent)
                .size(DensityUtils.dp2px(8f))
                .build()
        )
        // Only onTextChanged does any work. A non-blank keyword goes to the view model's search,
        // and a blank one restores the full list.
        searchLayout.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The text is trimmed, so whitespace alone counts as blank and becomes null.
                val keyword = s?.trim()?.toString()?.nullIfEmpty()
                if (keyword != null) {
                    pinViewModel.search(keyword!!)
                } else {
                    // Clears the search on the view model and then refills the list from allPins
                    // right here. It stops voice playback with an empty keyword, hides the
                    // empty-state group and shows the no-pin tip if nothing is left.
                    pinViewModel.search("")
                    pinModels.clear()
                    pinModels.addAll(pinViewModel.allPins)
                    pinAdapter.playVoice("")
                    groupSearch.visibility = View.GONE
                    pinAdapter.notifyDataSetChanged()
                    checkEmptyReload()
                }
            }

        })
        recyclerView.adapter = pinAdapter
        // The controller reports to the list UI, and the activity binding is given to that same UI
        // so the two share one playback session.
        audioController.attach(audioMsgListUi)
        AudioController.ActivityBinding(this, audioController).apply {
            bind()
            audioMsgListUi.setBinding(this)
        }
        // Each observer unwraps its value with !!, so a null posted to any of these streams throws
        // here.
        pinViewModel.pinDataLoaded().observe(this, Observer {
            onPinDataLoaded(it!!)
        })
        pinViewModel.pinUpdated().observe(this, Observer {
            onPinUpdate(it!!)
        })
        pinViewModel.pinRemoved().observe(this, Observer {
            onPinRemoved(it!!)
        })
        pinViewModel.groupChanged().observe(this, Observer {
            onGroupChanged(it!!)
        })
        pinViewModel.loading().observe(this, Observer {
            onLoadingChanged(it!!)
        })

        // Registered with this activity so the keyboard callbacks above can run.
        SoftKeyboardManager.getInstance().addListener(this, keyboardListener)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Starting to drag the list closes the keyboard, but only when the listener says
                // it is showing.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && keyboardListener.keyboardShown) {
                    KeyboardUtil.hideKeyboard(this@PinActivity)
                }
            }
        })

        // locationMsgId may be null. If the response's position falls inside its items,
        // onPinDataLoaded scrolls there.
        pinViewModel.loadPins(locationMsgId = intent.getStringExtra("locationMsgId"))
    }

    /**
     * Audio list resources are released every time the screen pauses.
     */
    override fun onPause() {
        super.onPause()
        audioMsgListUi.release()
    }

    /**
     * A FAIL response only ends the load-more animation. REFRESH replaces the list and any other
     * type appends to it. Afterwards the list is refreshed completely and load-more is set from
     * hasMore.
     */
    private fun onPinDataLoaded(data: PinData) {
        refreshLayout.finishLoadmore()
        if (data.type != PinData.UpdateType.FAIL) {
            if (data.type == PinData.UpdateType.REFRESH) {
                pinModels.clear()
            }
            pinModels.addAll(data.items)
            pinAdapter.playVoice("")
            pinAdapter.notifyDataSetChanged()
            // The position is checked against this response's item count. For example, position 3
            // with 10 items scrolls to row 3, while -1 leaves the scroll where it is.
            if (data.position >= 0 && data.position < data.items.size) {
                recyclerView.scrollToPosition(data.position)
            }
            checkEmptyReload()
            refreshLayout.finishLoadmore()
            refreshLayout.setEnableLoadmore(data.hasMore)
            refreshLayout.setAutoLoadMore(data.hasMore)
        }
    }

    /**
     * Handles search results. REFRESH replaces the list and passes the keyword to playVoice. ADD
     * appends, so 20 rows plus 10 new ones notify an insertion at 20 with a count of 10. FAIL
     * shows the search tip only when no rows are left.
     */
    private fun onPinUpdate(data: PinData) {
        refreshLayout.finishLoadmore()
        when (data.type) {
            PinData.UpdateType.REFRESH -> {
                pinModels.clear()
                pinModels.addAll(data.items)
                pinAdapter.playVoice(data.keyword)
                pinAdapter.notifyDataSetChanged()
                if (pinModels.isEmpty()) {
                    showEmptyTip(data.keyword)
                } else {
                    groupSearch.visibility = View.GONE
                }
            }
            PinData.UpdateType.ADD -> {
                val position = pinModels.size
                pinModels.addAll(data.items)
                pinAdapter.notifyItemRangeInserted(position, data.items.size)
                refreshLayout.setAutoLoadMore(data.hasMore)
                refreshLayout.setEnableLoadmore(data.hasMore)
            }
            PinData.UpdateType.FAIL -> if (pinModels.isEmpty()) {
                showEmptyTip(data.keyword)
            }
            else -> {
            }
        }

    }

    /**
     * Every group update goes to the adapter. The multi-select button in the title bar is set up
     * only when the current user manages the group.
     */
    private fun onGroupChanged(group: com.dornemex.eas.eclite.model.Group) {
        pinAdapter.setGroup(group)
        if (group.isGroupManagerIsMe) {
            titleBar.setLeftBtnStatus(View.VISIBLE)
            titleBar.setRightBtnStatus(View.VISIBLE)
            titleBar.setRightBtnText(R.string.im_pin_multi_deal)
            titleBar.setTopRightClickListener { view ->
                onManageClick(
                    view
                )
            }
        }
    }

    /**
     * Shows or hides the shared loading dialog to follow the view model's loading flag.
     */
    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            LoadingDialogHelper.getInstance().show(this)
        } else {
            LoadingDialogHelper.getInstance().dismiss()
        }
    }

    /**
     * Finds the row to remove in three steps. First it tries the event's position, if the model
     * stored there is equal to the event's model. Next it searches the list for an equal model, so
     * position 5 still works if the row has moved to 3. Last it filters out every msgId in the
     * event.
     */
    private fun onPinRemoved(event: PinRemovedEvent) {
        var removed = false
        val pinModel = event.pinModel
        if (pinModel != null) {
            if (event.position >= 0 && event.position < pinModels.size
                && pinModels[event.position] == pinModel
            ) {
                //位置和消息都匹配
                pinModels.removeAt(event.position)
                pinAdapter.notifyItemRemoved(event.position)
                removed = true
                loadPinsIfEmpty()
            } else {
                //位置不匹配，遍历所有消息
                val index = pinModels.indexOf(pinModel)
                if (index >= 0) {
                    pinModels.removeAt(index)
                    pinAdapter.notifyItemRemoved(index)
                    removed = true
                    loadPinsIfEmpty()
                }
            }
        }

        //以上方法都没删掉
        if (!removed) {
            event.msgIds?.let {
                val newList = pinModels.filter { pinModel -> !it.contains(pinModel.bizMsgInfo.msgId) }
                // The diff is computed while pinModels still holds the old rows. Clearing the list
                // first would compare the new list with an empty one.
                val result = DiffUtil.calculateDiff(ListDiffCallback(pinModels, newList))
                pinModels.clear()
                pinModels.addAll(newList)
                result.dispatchUpdatesTo(pinAdapter)
                // Flips edit mode after a bulk removal, which updates the title bar and the
                // removal bar to match.
                updateMultiSelectState()
                loadPinsIfEmpty()
            }
        }
    }

    /**
     * When nothing is left, it asks for more data only if the last matching response had hasMore.
     * Search text checks the last search update, and no text checks the last normal load.
     * Otherwise it shows the matching empty tip.
     */
    private fun loadPinsIfEmpty() {
        if (pinModels.isEmpty()) {
            val kw = searchLayout.editText?.nullIfEmpty()
            if (kw != null) {
                val value = pinViewModel.pinUpdated().value
                if (value != null && value.hasMore) {
                    pinViewModel.search(kw)
                } else {
                    showEmptyTip(kw)
                }
            } else {
                val value = pinViewModel.pinDataLoaded().value
                if (value != null && value.hasMore) {
                    pinViewModel.loadPins()
                } else {
                    showEmptyTip()
                }
            }
        }
    }

    /**
     * Only shows the generic empty tip, and only when the adapter's data is empty. It requests
     * nothing.
     */
    private fun checkEmptyReload() {
        if (pinAdapter.datas.isEmpty()) {
            showEmptyTip()
        }
    }

    /**
     * The empty-state group is shown in both cases. A keyword gives the search variant, which
     * hides the second tip. Without one, the no-pin variant hides the search field and the title
     * bar's right button.
     */
    private fun showEmptyTip(keyword: String? = null) {
        groupSearch.visibility = View.VISIBLE
        val d = keyword?.nullIfEmpty()
        if (d != null) {
            tvTipFirst.setTextColor(ContextCompat.getColor(this@PinActivity, R.color.fc2))
            tvTipFirst.text = ResourceUtils.getString(R.string.im_pin_tip_no_search, d)
            ivResult.setImageResource(R.drawable.search_no_results)
            tvTipSecond.visibility = View.GONE
        } else {
            tvTipFirst.setTextColor(ContextCompat.getColor(this@PinActivity, R.color.fc1))
            tvTipFirst.setText(R.string.im_pin_tip_no_pin)
            tvTipSecond.visibility = View.VISIBLE
            searchLayout.visibility = View.GONE
            ivResult.setImageResource(R.drawable.common_no_result)
            titleBar.setRightBtnStatus(View.GONE)
            titleBar.setLeftBtnStatus(View.VISIBLE)
        }
    }

    /**
     * The branch follows the Boolean that toggleEditMode returns. True shows a cancel label and
     * the removal bar, starting at a count of 0.
     */
    private fun updateMultiSelectState() {
        if (pinAdapter.toggleEditMode()) {
            titleBar.setRightBtnText(R.string.comm_str_cancel)
            titleBar.setLeftBtnStatus(View.GONE)
            tvRemove.visibility = View.VISIBLE
            updateRemoveCount(0)
        } else {
            titleBar.setRightBtnText(R.string.im_pin_multi_deal)
            titleBar.setLeftBtnStatus(View.VISIBLE)
            tvRemove.visibility = View.GONE
        }
    }

    /**
     * A count of 0 greys out the bar and disables it. A count of 3 shows 3 in the theme colour and
     * enables the bar.
     */
    private fun updateRemoveCount(count: Int) {
        tvRemove.text = ResourceUtils.getString(R.string.im_pin_format_remove, count)
        tvRemove.setTextColorResources(if (count == 0) R.color.fc3 else R.color.theme_fc18)
        tvRemove.isEnabled = count != 0
    }

    private fun onManageClick(v: View) {
        updateMultiSelectState()
    }

    /**
     * If group info has not arrived yet, it passes type -1 and false for the link-space flag.
     */
    override fun openChat(groupId: String?) {
        ChatActivity.startChat(
            this,
            groupId,
            null,
            pinViewModel.getGroup()?.groupType ?: -1,
            pinViewModel.getGroup()?.isLinkSpaceGroup ?: false
        )
    }

    /**
     * All three card callbacks go straight to the shared helper, which finds cards through the
     * shared list.
     */
    override fun updateCard(msgId: String?, card: InteractiveCard?) {
        interactiveCard.updateCard(msgId, card)
    }

    override fun findCard(msgId: String?): InteractiveCard? {
        return interactiveCard.findCard(msgId)
    }

    override fun onCardAction(msgId: String?, action: Int, index: Int, data: Any?, extra: String?) {
        interactiveCard.onCardAction(msgId, action, index, data, extra)
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(activity: Activity, groupId: String) {
            // Starts the screen without a location, so no scroll target is passed.
            startWithLocation(activity,groupId)
        }

        @JvmStatic
        @JvmOverloads
        fun startWithLocation(activity: Activity, groupId: String,locationMsgId: String? = null){
            activity.startActivity(Intent(activity, PinActivity::class.java).apply {
                putExtra("groupId", groupId)
                putExtra("locationMsgId", locationMsgId)
            })
        }

        /**
         * The log tag used for the text-colour log in tvRemove.
         */
        private val TAG = PinActivity::class.java.simpleName
    }

}
