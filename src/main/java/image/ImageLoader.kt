package image

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads pictures from addresses into image views.
 */
object ImageLoader {
    @JvmStatic
    fun load(context: Context, url: String?, imageView: ImageView?) {
        if (imageView == null) {
            return
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(null)
            return
        }
        Glide.with(context).load(url).into(imageView)
    }

    /** Loads the picture, showing the placeholder resource until it is there. */
    @JvmStatic
    fun display(context: Context, url: String?, imageView: ImageView) = load(context, url, imageView)

    /** Loads the picture with a placeholder until it is there. */
    @JvmStatic
    fun display(context: Context, url: String?, imageView: ImageView, placeholder: Int) =
        loadWithPlaceholder(context.applicationContext, url, imageView, placeholder)

    @JvmStatic
    fun loadWithPlaceholder(context: Context, url: String?, imageView: ImageView, placeholder: Int) =
        with(context).placeholder(placeholder).load(url).into(imageView)

    /** The address of the photo at the given size (the server's "spec" parameter). */
    @JvmStatic
    fun thumbnailUrl(url: String?, size: Int): String? = getSizedPhotoUrl(url, size)

    @JvmStatic
    fun getSizedPhotoUrl(url: String?, size: Int): String? {
        if (TextUtils.isEmpty(url)) return url
        return url + (if (url!!.contains("?")) "&" else "?") + "spec=" + size
    }

    /** Loads the picture with a placeholder, the corners rounded by radius pixels. */
    @JvmStatic
    fun displayImage(context: Context, url: String?, imageView: ImageView, placeholder: Int, radius: Int) =
        loadImage(context, url, imageView, placeholder, radius)

    /** Loads the picture, without a placeholder. */
    @JvmStatic
    fun loadImage(context: Context, url: String?, imageView: ImageView) = load(context.applicationContext, url, imageView)

    /** The same, for callers that name the view first. */
    @JvmStatic
    fun loadImage(context: Context, imageView: ImageView, url: String?) = loadImage(context, url, imageView)

    /** Loads the picture with a placeholder, the view's corners rounded by radius pixels. */
    @JvmStatic
    fun loadImage(context: Context, url: String?, imageView: ImageView, placeholder: Int, radius: Int) {
        imageView.outlineProvider = object : android.view.ViewOutlineProvider() {
            override fun getOutline(view: android.view.View, outline: android.graphics.Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
            }
        }
        imageView.clipToOutline = true
        // Glide 3 looks for the support library's FragmentActivity unless given the application
        loadWithPlaceholder(context.applicationContext, url, imageView, placeholder)
    }

    /** Loads the picture with a placeholder; a round one (an avatar) when circle is true. */
    @JvmStatic
    fun loadImage(context: Context, url: String?, imageView: ImageView, placeholder: Int, circle: Boolean) {
        val request = with(context.applicationContext).placeholder(placeholder).load(url)
        if (circle) request.circle()
        request.into(imageView)
    }

    @JvmStatic
    fun loadImage(context: Context, url: String?, imageView: ImageView, placeholder: Int) =
        loadImage(context, url, imageView, placeholder, false)

    /** Load option: the corner radius in pixels of a picture that isn't round; 0 is square. */
    const val DEFAULT_OPTION = 0

    /** Loads the picture: round when circle is true, else with the corners of option. */
    @JvmStatic
    fun loadImage(context: Context, url: String?, imageView: ImageView, placeholder: Int, circle: Boolean, option: Int) {
        if (circle || option == DEFAULT_OPTION) loadImage(context, url, imageView, placeholder, circle)
        else loadImage(context, url, imageView, placeholder, option)
    }

    /** Shows a drawable of the app, with the placeholder while it loads. */
    @JvmStatic
    fun loadResource(context: Context, resId: Int, imageView: ImageView, placeholder: Int) {
        Glide.with(context.applicationContext).load(resId).placeholder(placeholder).into(imageView)
    }

    /** Loads the picture and tells the listener how it went. */
    @JvmStatic
    fun loadImage(context: Context, url: String?, imageView: ImageView, placeholder: Int, listener: imageload.ImageLoadListener) {
        listener.onLoadStarted(url, imageView)
        val glide = Glide.with(context.applicationContext).load(url).asBitmap()
        if (placeholder != 0) glide.placeholder(placeholder)
        glide.listener(object : com.bumptech.glide.request.RequestListener<String?, android.graphics.Bitmap> {
            override fun onException(e: Exception?, model: String?, target: com.bumptech.glide.request.target.Target<android.graphics.Bitmap>?, isFirstResource: Boolean): Boolean {
                listener.onLoadFailed(url, imageView)
                return false
            }

            override fun onResourceReady(resource: android.graphics.Bitmap?, model: String?, target: com.bumptech.glide.request.target.Target<android.graphics.Bitmap>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                listener.onLoadComplete(url, imageView, resource)
                return false
            }
        }).into(imageView)
    }

    /** Starts a load with options: with(context).placeholder(res).load(url).into(view). */
    /** A person's or group's picture, round, with the plain person picture until it loads. */
    @JvmStatic
    fun displayPortrait(context: Context, url: String?, imageView: ImageView) =
        loadImage(context, url, imageView, com.nbg.melvenix.client.R.drawable.common_img_people, true)

    @JvmStatic
    fun with(context: Context) = Request(context)

    class Request internal constructor(private val context: Context) {
        private var url: String? = null
        private var placeholder = 0
        var circle = false
            private set
        var blur = false
            private set

        /** Asks for a round picture (an avatar). */
        fun circle() = apply { circle = true }

        /** Asks for a blurred picture (a background). */
        fun blur() = apply { blur = true }

        /** What shows until the picture is there (a colour or drawable resource). */
        fun placeholder(resId: Int) = apply { placeholder = resId }

        fun load(url: String?) = apply { this.url = url }

        fun into(imageView: ImageView) {
            if (placeholder != 0) {
                imageView.setImageResource(placeholder)
            }
            if (!TextUtils.isEmpty(url)) {
                val request = Glide.with(context).load(url)
                if (placeholder != 0) request.placeholder(placeholder)
                request.into(imageView)
            }
        }
    }

    /** The address of the picture scaled to the given size in pixels. */
    @JvmStatic
    fun resizeUrl(url: String?, size: Int): String? {
        if (url == null || TextUtils.isEmpty(url)) {
            return url
        }
        return url + (if (url.contains("?")) "&" else "?") + "w=" + size + "&h=" + size
    }

    @JvmStatic
    fun getSizedUrl(url: String?, size: Int): String? = resizeUrl(url, size)

    @JvmStatic
    fun loadAvatar(context: Context, url: String?, imageView: ImageView) = displayPortrait(context, url, imageView)

    /** A person's round picture, the placeholder until it loads. */
    @JvmStatic
    fun loadAvatar(context: Context, url: String?, imageView: ImageView, placeholder: Int, gray: Boolean) =
        loadImage(context, url, imageView, placeholder, true)

    /** The thumbnail address of a picture of the given size. */
    @JvmStatic
    fun getThumbnailUrl(url: String?, size: Int): String? = resizeUrl(url, size)

    /** Shows a person's round picture (the placeholder until it loads); a work status shows as its description. */
    @JvmStatic
    fun displayAvatar(context: Context, url: String?, imageView: ImageView, placeholder: Int, gray: Boolean,
                      workStatus: String?, statusTextSize: Int, statusHeight: Int, statusWidth: Int) {
        imageView.contentDescription = workStatus
        loadImage(context, url, imageView, placeholder, true)
    }

    /** Downloads the picture at the address into Glide's cache, on the calling (background) thread; the file. */
    @JvmStatic
    fun downloadOnly(context: Context, url: String, width: Int, height: Int): java.io.File =
        Glide.with(context.applicationContext).load(url).downloadOnly(width, height).get()

    /** Where the pictures downloaded whole (originals) are kept: one file an address. */
    class Config(val cacheDir: java.io.File) {
        fun cachedFile(url: String): java.io.File = java.io.File(cacheDir, imaging.ImageDownloader.hashKey(url))
    }

    @JvmStatic
    fun getConfig(): Config =
        Config(java.io.File(com.melvenix.android.config.MelvenixApplication.getAppContext().cacheDir, "images"))

    /** What a download of a whole picture tells, on the main thread. */
    interface OnProgressListener {
        fun onStart()
        fun onProgress(progress: Long, total: Long)
        fun onSuccess(file: java.io.File, animation: com.bumptech.glide.request.animation.GlideAnimation<in java.io.File>?)
        fun onFailed()
        fun onFinished()
    }

    /** Downloads the picture at url whole and keeps it (getConfig), telling the listener. */
    @JvmStatic
    fun download(context: Context, url: String, listener: OnProgressListener) {
        val main = android.os.Handler(android.os.Looper.getMainLooper())
        listener.onStart()
        Thread {
            val kept = getConfig().cachedFile(url)
            try {
                val file = downloadOnly(context, url, Int.MIN_VALUE, Int.MIN_VALUE)
                kept.parentFile?.mkdirs()
                file.copyTo(kept, true)
                main.post {
                    listener.onProgress(kept.length(), kept.length())
                    listener.onSuccess(kept, null)
                    listener.onFinished()
                }
            } catch (e: Exception) {
                main.post {
                    listener.onFailed()
                    listener.onFinished()
                }
            }
        }.start()
    }
}
