/*
 * A reusable function object that writes the current user's open_eid under the key eid into a JSON
 * builder.
 */
package com.galvonex.ui.activity

import com.dornemex.eas.eclite.model.Me
import com.galvonex.networksdk.coroutine.JsonObjectBuilder

internal object Defer3BodyBuilder : (JsonObjectBuilder) -> Unit {
    override fun invoke(thisPost: JsonObjectBuilder) {
        thisPost.put("eid", Me.get().open_eid)
    }
}
