package com.galvonex.im.pin

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import callback.NetCallback
import com.dornemex.eas.eclite.cache.Cache
import com.dornemex.eas.eclite.message.openserver.PersonInfoRequest
import com.dornemex.eas.eclite.model.Group
import com.dornemex.eas.eclite.model.PersonDetail
import com.dornemex.eas.eclite.model.RecMessageItem
import com.dornemex.eas.eclite.support.net.NetClient
import com.dornemex.eas.eclite.support.net.NetResponse
import com.galvonex.meeting.common.request.ObjectJsonRequest
import com.galvonex.meeting.common.request.SimpleResponseListener
import com.galvonex.networksdk.exception.NetworkException
import com.galvonex.networksdk.network.Response
import com.galvonex.robot.request.bean.RobotCtoModel
import com.melvenix.android.util.UrlUtils
import contact.PersonListResponse
import org.json.JSONArray
import util.ToastUtils

/** A page of pins as the server answers it. */
class PinPage {
    var list: List<RecMessageItem>? = null
    var hasMore = false
}

/**
 * A load or search result of the pin list. REFRESH replaces the shown pins, ADD appends a page,
 * FAIL keeps them. position is the row to scroll to (-1 for none); keyword the search it answers.
 */
class PinData(
    val type: UpdateType, val items: List<PinModel>, val hasMore: Boolean = false,
    val position: Int = -1, val keyword: String? = null
) {
    enum class UpdateType { REFRESH, ADD, FAIL }
}

/** Pins taken off: one (pinModel at position) or several (msgIds). */
class PinRemovedEvent(val pinModel: PinModel?, val position: Int, val msgIds: Collection<String>?)

/**
 * The pinned messages of one chat: loads and searches them on the server, page by page, and
 * takes pins off. The senders of the loaded pins are looked up in the contacts, else on the server.
 */
class PinViewModel(private val groupId: String) : ViewModel() {

    private val dataLoaded = MutableLiveData<PinData>()
    private val updated = MutableLiveData<PinData>()
    private val removed = MutableLiveData<PinRemovedEvent>()
    private val group = MutableLiveData<Group>()
    private val loading = MutableLiveData<Boolean>()
    private val personMap = HashMap<String, PersonDetail>()
    private val robotMap = HashMap<String, RobotCtoModel>()

    /** Every pin loaded without a keyword: a cleared search shows these again. */
    val allPins = arrayListOf<PinModel>()

    init {
        Cache.getGroup(groupId)?.let { group.value = it }
    }

    fun pinDataLoaded(): LiveData<PinData> = dataLoaded
    fun pinUpdated(): LiveData<PinData> = updated
    fun pinRemoved(): LiveData<PinRemovedEvent> = removed
    fun groupChanged(): LiveData<Group> = group
    fun loading(): LiveData<Boolean> = loading

    fun getPersonMap(): Map<String, PersonDetail> = personMap
    fun getRobotMap(): Map<String, RobotCtoModel> = robotMap
    fun getGroup(): Group? = group.value
    fun isManager(): Boolean = group.value?.isGroupManagerIsMe == true

    /** The first page; locationMsgId names the pin to scroll to. */
    @JvmOverloads
    fun loadPins(locationMsgId: String? = null) {
        request(null, null) { page ->
            if (page == null) {
                dataLoaded.value = PinData(PinData.UpdateType.FAIL, emptyList())
                return@request
            }
            allPins.clear()
            allPins.addAll(page)
            dataLoaded.value = PinData(PinData.UpdateType.REFRESH, page, hasMore,
                page.indexOfFirst { it.bizMsgInfo.msgId == locationMsgId })
        }
    }

    /** The page after the pin lastMsgId. */
    fun loadMore(lastMsgId: String) {
        request(lastMsgId, null) { page ->
            if (page == null) {
                dataLoaded.value = PinData(PinData.UpdateType.FAIL, emptyList())
                return@request
            }
            allPins.addAll(page)
            dataLoaded.value = PinData(PinData.UpdateType.ADD, page, hasMore)
        }
    }

    /** The search typed last: the answer to an earlier one, or to one ended, is not shown. */
    private var keyword = ""

    /** The pins whose text holds keyword; an empty keyword ends the search. */
    fun search(keyword: String) {
        this.keyword = keyword
        if (keyword.isEmpty()) {
            return
        }
        request(null, keyword) { page ->
            if (keyword != this.keyword) {
                return@request
            }
            updated.value = if (page == null) PinData(PinData.UpdateType.FAIL, emptyList(), keyword = keyword)
            else PinData(PinData.UpdateType.REFRESH, page, hasMore, keyword = keyword)
        }
    }

    /** Takes one pin off. */
    fun togglePin(position: Int, pinModel: PinModel) {
        val msgId = pinModel.bizMsgInfo.msgId
        loading.value = true
        PinManager.unpinWithListener(groupId, msgId, object : SimpleResponseListener() {
            override fun onSuccess(response: String?) {
                loading.value = false
                allPins.removeAll { it.key == pinModel.key }
                removed.value = PinRemovedEvent(pinModel, position, listOf(msgId))
            }

            override fun onFail(ne: NetworkException) {
                loading.value = false
                super.onFail(ne)
            }
        })
    }

    /** Takes the pins of these message ids off; the list hears of those the server took off. */
    fun removeSelected(msgIds: Set<String>) {
        val ids = ArrayList(msgIds)
        if (ids.isEmpty()) {
            return
        }
        val done = ArrayList<String>()
        var answered = 0
        loading.value = true
        for (msgId in ids) {
            PinManager.unpinWithListener(groupId, msgId, object : SimpleResponseListener() {
                override fun onSuccess(response: String?) {
                    done.add(msgId)
                    finish()
                }

                override fun onFail(ne: NetworkException) {
                    super.onFail(ne)
                    finish()
                }

                private fun finish() {
                    if (++answered == ids.size) {
                        loading.value = false
                        allPins.removeAll { it.bizMsgInfo.msgId in done }
                        removed.value = PinRemovedEvent(null, -1, done)
                    }
                }
            })
        }
    }

    private var hasMore = false

    private fun request(lastMsgId: String?, keyword: String?, result: (List<PinModel>?) -> Unit) {
        ObjectJsonRequest.newRequest(UrlUtils.buildUrl("xuntong/ecLite/convers/pinList.action"),
            object : Response.Callback<PinPage>() {
                override fun onSuccess(response: PinPage?) {
                    hasMore = response?.hasMore == true
                    val page = response?.list.orEmpty().map { PinModel(it) }
                    val unknown = ArrayList<String>()
                    for (pin in page) {
                        val sender = pin.bizMsgInfo.fromUserId ?: continue
                        val known = Cache.getPersonDetail(sender)
                        if (known != null) personMap[sender] = known
                        else if (sender !in personMap && sender !in unknown) unknown.add(sender)
                    }
                    if (unknown.isEmpty()) {
                        result(page)
                        return
                    }
                    // senders the contacts don't know yet are fetched before the page shows
                    NetClient.send(PersonInfoRequest().apply { ids = JSONArray(unknown).toString() }, PersonListResponse(),
                        object : NetCallback<NetResponse>() {
                            override fun onResponse(response: NetResponse) {
                                if (response.isOk) (response as PersonListResponse).persons.forEach { personMap[it.id] = it }
                                result(page)
                            }
                        })
                }

                override fun onFail(exception: NetworkException) {
                    ToastUtils.show(exception.errorMessage)
                    result(null)
                }
            }, PinPage::class.java)
            .addPostJsonParam("groupId", groupId)
            .addPostJsonParam("lastMsgId", lastMsgId)
            .addPostJsonParam("keyword", keyword)
            .send()
    }

    companion object {
        @JvmStatic
        fun create(activity: FragmentActivity, groupId: String): PinViewModel =
            ViewModelProvider(activity, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = PinViewModel(groupId) as T
            }).get(PinViewModel::class.java)
    }
}
