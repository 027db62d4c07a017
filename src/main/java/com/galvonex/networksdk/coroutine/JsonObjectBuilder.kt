package com.galvonex.networksdk.coroutine

import org.json.JSONObject

/**
 * Builds a request's JSON body: `JsonObjectBuilder().build { put("eid", eid) }`.
 */
class JsonObjectBuilder {

    private val json = JSONObject()

    fun put(key: String, value: Any?): JsonObjectBuilder {
        json.put(key, value)
        return this
    }

    fun add(key: String, value: Any?): JsonObjectBuilder = put(key, value)

    fun addParams(key: String, value: Any?): JsonObjectBuilder = put(key, value)

    fun build(block: JsonObjectBuilder.() -> Unit): JSONObject {
        block()
        return json
    }
}
