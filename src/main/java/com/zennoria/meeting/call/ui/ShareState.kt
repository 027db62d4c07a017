package com.zennoria.meeting.call.ui

import com.zennoria.meeting.call.request.ShareScreenModel
import com.zennoria.meeting.call.ui.file.ShareFileCtoModel

/**
 * What the stage of the live meeting shows. A shared file comes with the page shown (fileId holds
 * the file, fileName the page, as the stage reads them); a shared screen with its sharer. With
 * neither, the stage shows the speakers.
 */
data class ShareState(
    val isPortraitMode: Boolean = true,
    val fileId: ShareFileCtoModel? = null,
    val fileName: Int = 0,
    val shareScreenModel: ShareScreenModel = ShareScreenModel()
) {
    val isShareFile: Boolean get() = fileId != null

    val isShareScreen: Boolean get() = shareScreenModel.userId != null
}
