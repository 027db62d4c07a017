/*
 * A debug screen that runs the watermark request through each of the coroutine request styles
 * (defer1, defer2, defer3, sendRequest and the onClickTest variants) and writes each outcome to
 * its log.
 */
package com.galvonex.ui.activity

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.galvonex.domain.WaterMarkInfo
import com.google.gson.reflect.TypeToken
import com.melvenix.android.util.UrlUtils
import com.nbg.melvenix.client.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class DebugCoroutineActivity : Activity(), CoroutineScope by MainScope() {

    private lateinit var logView: TextView
    private lateinit var stateView: TextView

    val mTestUrl: String
        get() = getTestUrl()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_debug_coroutine)
        logView = findViewById(R.id.debug_log)
        stateView = findViewById(R.id.debug_state)
        findViewById<TextView>(R.id.debug_defer1).setOnClickListener { launch { defer1() } }
        findViewById<TextView>(R.id.debug_defer2).setOnClickListener { launch { defer2() } }
        findViewById<TextView>(R.id.debug_defer3).setOnClickListener { launch { defer3(this@DebugCoroutineActivity) } }
        findViewById<TextView>(R.id.debug_send).setOnClickListener {
            launch { showResult("1 " + sendRequest(this@DebugCoroutineActivity)) }
        }
        findViewById<TextView>(R.id.debug_test2).setOnClickListener { launch { appendLog("1 " + onClickTest2Defer2()) } }
        findViewById<TextView>(R.id.debug_test3).setOnClickListener {
            launch {
                onClickTest3Defer1()
                onClickTest3Defer2()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    fun getTestUrl(): String = UrlUtils.buildUrl("openaccess/watermark/getInfo")

    fun testUrl(): String = getTestUrl()

    fun setTestState(state: String) {
        stateView.text = state
    }

    fun showResult(text: String) {
        appendLog(text)
    }

    fun appendLog(text: String) {
        logView.append(text + "\n")
    }

    companion object {
        @JvmStatic
        fun getTestUrl(activity: DebugCoroutineActivity): String = activity.getTestUrl()
    }
}

class Defer1TypeToken : TypeToken<WaterMarkInfo>()

class Defer2TypeToken : TypeToken<WaterMarkInfo>()

class Defer3TypeToken : TypeToken<WaterMarkInfo>()
