/*
 * Exposes app settings, stored-file listings, raw file bytes and drawable images through the
 * IFlutterBridgeService interface. Two maps are filled once, during construction, by the init
 * blocks; buildConfig(key) and runtimeConfig(key) only read them afterwards. File and image
 * requests are looked up on demand. They return null instead of throwing when the input is blank
 * or nothing matches.
 */
package com.galvonex.service.provider.flutter

import android.content.Context
import android.graphics.BitmapFactory

import app.appcenter.AppCacheManager

import com.didi.drouter.annotation.Service
import com.melvenix.android.domain.KdFileInfo
import com.galvonex.docrest.safeconfig.SafeConfigHelper
import com.galvonex.filemanager.bean.YzjStorageData
import com.galvonex.service.IFlutterBridgeService

import flags.FeatureFlags

import app.util.ResourceUtils.BitmapUtils
import app.util.FileUtil
import app.util.ResourceUtils
import util.StringUtils2

import channel.GoogleChannelUtils

import logging.Logger

import storage.FileStorageHelper as FileStorageManager

import common.AppContext as ApplicationHolder
import storage.FileIoUtils as FileReaderUtils

import account.AccountUtils

import java.io.File

@Service(function = [IFlutterBridgeService::class], cache = 2)
class FlutterBridgeService : IFlutterBridgeService {

    /**
     * Runs before the maps below are initialised, because Kotlin runs property initialisers and
     * init blocks in the order they appear.
     */
    init {
        Logger.e("FlutterBridgeService", "----FlutterBridgeService---- SINGLETON INIT")
    }

    /**
     * Build-time flags keyed by name; values are fixed once initBuildConfig has run.
     */
    val buildConfig = mutableMapOf<String, Any>()
    /**
     * Values may be null, unlike buildConfig, so a stored null and a missing key both read back as
     * null.
     */
    val runtimeConfig = mutableMapOf<String, Any?>()

    /**
     * Must stay below both map declarations, otherwise the maps would still be unassigned when
     * these calls write to them.
     */
    init {
        initBuildConfig()
        initRuntimeConfig()
    }

    private fun initBuildConfig() {
        buildConfig["isDebugMode"] = false
        buildConfig["isProprietary"] = true
        buildConfig["isMixed"] = AccountUtils.isMixedCloud()
        buildConfig["buildTime"] = "2023022414"
        buildConfig["buildRev"] = "35d82f0"
        buildConfig["feature_yhsyxy"] = false
        buildConfig["feature_yunpan"] = false
        buildConfig["feature_file_third_open"] = true
        buildConfig["isNonGoogleChannel"] = !GoogleChannelUtils.isGoogleChannel()
        buildConfig["feature_about_yzj_symbol"] = false
        buildConfig["feature_user_agreement_url"] = ""
        buildConfig["feature_privacy_policy_url"] = ""
        buildConfig["feature_privacy_policy"] = false
    }

    /**
     * Computed once at construction, so later changes to the app list or the download setting are
     * not reflected here.
     */
    private fun initRuntimeConfig() {
        runtimeConfig["appCenterHasCloudDisk"] = AppCacheManager.getAppById("101091498") != null
        runtimeConfig["safeCenterCanFileDownload"] = SafeConfigHelper.isDownloadEnabled()
    }

    /**
     * Copies each storage entry into a three-key map (source, fileName, displayName). When the
     * helper reports the list empty, the result is an empty list rather than null.
     */
    override fun fetchFiles(fileName: String): List<Map<String, String>> {
        val files = ArrayList<Map<String, String>>()
        val yzjStorageFiles =
            FileStorageManager.getStorageFiles(fileName)
        if (!ResourceUtils.isListEmpty(yzjStorageFiles)) {
            for (yzjStorage: YzjStorageData in yzjStorageFiles) {
                val map = HashMap<String, String>()
                map.put("source", yzjStorage.source)
                map.put("fileName", yzjStorage.fileName)
                map.put("displayName", yzjStorage.displayName)
                files.add(map)
            }
        }
        return files
    }

    override fun buildConfig(key: String): Any? {
        return buildConfig[key]
    }

    /**
     * The name is used directly as a file path. It returns null if the name is blank, fails the
     * validity check, or points to no existing file; otherwise it returns the bytes the reader
     * gives back.
     */
    override fun file(name: String): ByteArray? {
        if (StringUtils2.isBlank(name)) {
            return null
        }
        if (!FileUtil.isValidFileName(name)) return null
        val file = File(name)
        if (!file.exists()) {
            return null
        }
        val readBytes: ByteArray? = FileReaderUtils.readBytes(file)
        return readBytes
    }

    override fun getDownloadFileSavePath(fileInfo: KdFileInfo): String? {
        return FileStorageManager.getLocalPath(fileInfo)
    }

    override fun getVersionName(): String {
        val versionName = ResourceUtils.getVersionName()
        return StringBuilder(versionName).toString()
    }

    override fun hasAccountAuthed(): Boolean {
        return FeatureFlags.isAccountAuthed()
    }

    /**
     * Keeps only the text before the first path separator. For example, "ic_logo/extra" becomes
     * "ic_logo", which is then resolved as a drawable in this app's package.
     */
    override fun image(name: String): ByteArray? {
        var name = name
        if (!StringUtils2.isBlank(name)) {
            val index = name.indexOf(File.separatorChar)
            if (index > -1) {
                name = name.substring(0, index)
            }
        }

        if (!StringUtils2.isBlank(name)) {
            val x3context: Context = ApplicationHolder.get()
            val resources = x3context.resources
            val id =
                resources.getIdentifier(name, "drawable", x3context.packageName)
            // getIdentifier returns 0 when no drawable has that name, so an unknown name falls
            // through to null.
            if (id != 0) {
                return BitmapUtils.toByteArray(BitmapFactory.decodeResource(resources, id), true)
            }
        }

        return null
    }

    override fun runtimeConfig(key: String): Any? {
        return runtimeConfig[key]
    }

    override fun getHeaderAppKeyValue(): String {
        return "eHVudG9uZw"
    }
}
