package filechooser

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.galvonex.filemanager.bean.FileBean
import java.io.File

/**
 * Lets the user choose up to a number of local files with the system's document picker; each
 * chosen file is copied into the app's temporary folder and handed on as a [FileBean]. A cancelled
 * choice hands on an empty list.
 */
object FileChooser {
    private const val TAG = "filechooser.FileChooser"

    @JvmStatic
    fun choose(activity: Activity, count: Int, callback: (List<FileBean?>) -> Unit) {
        if (activity !is FragmentActivity) {
            callback(emptyList())
            return
        }
        val picker = PickerFragment()
        picker.count = count
        picker.callback = callback
        activity.supportFragmentManager.beginTransaction().add(picker, TAG).commitNowAllowingStateLoss()
        picker.pick()
    }

    /** Receives the picker's answer for the activity that asked. */
    class PickerFragment : Fragment() {
        var count = 1
        var callback: ((List<FileBean?>) -> Unit)? = null

        fun pick() {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("*/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1)
            try {
                @Suppress("DEPRECATION")
                startActivityForResult(intent, 1)
            } catch (e: ActivityNotFoundException) {
                // no app on the device chooses documents: as a cancelled choice
                onActivityResult(1, Activity.RESULT_CANCELED, null)
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            val uris = ArrayList<Uri>()
            if (resultCode == Activity.RESULT_OK && data != null) {
                val clip = data.clipData
                if (clip != null) {
                    for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri)
                } else if (data.data != null) {
                    uris.add(data.data!!)
                }
            }
            val files = uris.take(count).map { copy(it) }
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            callback?.invoke(files)
        }

        /** The chosen document, copied into the temporary folder; null when it can't be read. */
        private fun copy(uri: Uri): FileBean? {
            val context = requireContext()
            var name = uri.lastPathSegment ?: "file"
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst() && !it.isNull(0)) name = it.getString(0)
            }
            // a folder of its own: chosen files of the same name keep their own copies
            val dir = File(context.cacheDir, "tempfiles/" + java.util.UUID.randomUUID()).apply { mkdirs() }
            val target = File(dir, File(name).name)
            return try {
                context.contentResolver.openInputStream(uri)!!.use { input ->
                    target.outputStream().use { input.copyTo(it) }
                }
                FileBean(target.length(), target.name, target.absolutePath)
            } catch (e: Exception) {
                null
            }
        }
    }
}
