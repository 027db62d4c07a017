/*
 * A shared builder function that writes Me.get().open_eid into a request body under the key "eid".
 */
package com.galvonex.ui.activity

import com.dornemex.eas.eclite.model.Me
import com.galvonex.networksdk.coroutine.JsonObjectBuilder

// 使用object而不是使用class
object EidBuilder1 : (JsonObjectBuilder) -> Unit {
    override fun invoke(post: JsonObjectBuilder) {
        post.put("eid", Me.get().open_eid)
    }
}
