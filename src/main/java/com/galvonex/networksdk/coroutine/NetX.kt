package com.galvonex.networksdk.coroutine

import com.google.gson.Gson

/**
 * The Gson that the coroutine requests read their answers with.
 */
class NetX {
    companion object {
        private val shared = Gson()

        @get:JvmName("sharedGson")
        val gson: Gson
            get() = shared

        @JvmStatic
        fun gson(): Gson = shared

        @JvmStatic
        fun getGson(): Gson = shared
    }
}
