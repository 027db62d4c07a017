package com.zennoria.shortcutproject

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import lightapp.shortcut.LoginPrefs
import com.galvonex.framework.router.RouterHelper

class ShortcutWakeupActivity : Activity(){


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appId = intent.getStringExtra("appId")
        if(LoginPrefs.isLogin()){
            //拼接一下url
            val url = "cloudhub://web/new?appid=${Uri.encode(appId)}"
            RouterHelper.build(this, url).navigate()
        } else {
            val wakeIntent =  Intent().apply {
                data = Uri.parse("nnbg://start")
            }
            startActivity(wakeIntent)
        }
        // Finishing right away keeps this screen off the back stack.
        finish()
    }
}
