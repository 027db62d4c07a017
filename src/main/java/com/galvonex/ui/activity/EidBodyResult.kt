/*
 * Body builder that adds Me.get().open_eid to the JSON under the key "eid".
 */
package com.galvonex.ui.activity

import com.dornemex.eas.eclite.model.Me
import com.galvonex.networksdk.coroutine.JsonObjectBuilder

object EidBodyResult : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        builder.addParams("eid", Me.get().open_eid)
    }

}
