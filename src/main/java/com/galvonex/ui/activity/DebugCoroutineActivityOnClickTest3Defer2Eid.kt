/*
 * Body lambda for the request: puts Me.get().open_eid under the key "eid" in the builder it
 * receives.
 */
package com.galvonex.ui.activity

import com.dornemex.eas.eclite.model.Me
import com.galvonex.networksdk.coroutine.JsonObjectBuilder

object DebugCoroutineActivityOnClickTest3Defer2Eid: (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        builder.put("eid", Me.get().open_eid)
    }
}
