/*
 * Loads avatars, cover images, badges and bud images into ImageViews with Glide, and adds a bounce
 * animation helper. A bare id, meaning one not starting with "http", becomes a URL by adding a
 * base from UrlConstants and ".png" or ".gif", plus "?v=" when a version key is given. Some
 * loaders then add an x-oss-process resize query. Each request carries a Glide signature, usually
 * the version key or, when that is empty, a time stamp, so a cached copy is reused only until that
 * key changes. Requests use the application context, so they follow the app's lifecycle rather
 * than the view's activity.
 */
package app.ui4

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.signature.ObjectKey
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import app.bud.util.TimeFormatter
import app.bud.util.UrlConstants

/**
 * Shrinks the view to 80% around its center over 150 ms, then grows it back through one reversed
 * repeat, about 300 ms in all. Any exception from starting the animation is ignored.
 */
fun View.playBounceAnimation() {
    try {
        val anim = ScaleAnimation(
            1f, 0.8f,
            1f, 0.8f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        anim.setDuration(150)
        anim.setRepeatCount(1)
        anim.setRepeatMode(Animation.REVERSE)
        startAnimation(anim)
    } catch (e: Exception) {
    }
}

/**
 * Returns null without loading when portrait is null. The signature is the current user's avatar
 * sign for their own bare id, an hour stamp (yyyy-MM-dd-HH) when key is empty, and otherwise the
 * key itself. The resize query is added only when withCompress is false. A defaultIcon of -1 picks
 * the avatar placeholder, which is also shown on error. For example, portrait "abc" with key "7"
 * for another user gives signature "7" and URL avatarBaseUrl +
 * "abc.png?v=7&x-oss-process=image/resize,w_160,h_160,m_fill,limit_0".
 */
fun ImageView.loadAvatar(
    portrait: String?,
    key: String? = "",
    defaultIcon: Int = -1,
    withCompress: Boolean = false
): ViewTarget<ImageView, Drawable>? {
    if (portrait == null) return null
    var url = portrait
    val extraKey = if (!url.startsWith("http") && LoginModel.isCurrentUser(url)) {
        LoginModel.getAvatarSign()
    } else if (key?.isEmpty() == true) {
        TimeFormatter.parseTime(System.currentTimeMillis(), "yyyy-MM-dd-HH")
    } else {
        key!!
    }
    val placeholderId = if (defaultIcon == -1) R.mipmap.avatar_placeholder else defaultIcon

    if (!url.startsWith("http")) {
        url = if (key?.isEmpty() != false) {
            UrlConstants.avatarBaseUrl + url + ".png"
        } else {
            "${UrlConstants.avatarBaseUrl}${url}.png?v=$key"
        }
    }

    // The resize query is joined with '&' when ?v= or another query is already present.
    if (!withCompress) {
        url += (if (url.contains('?')) "&" else "?") + "x-oss-process=image/resize,w_160,h_160,m_fill,limit_0"
    }
    return Glide.with(context.applicationContext).load(url)
        .placeholder(placeholderId)
        .error(placeholderId)
        .signature(ObjectKey(extraKey)).into(this)
}

/**
 * [loadAvatar] with the default placeholder; a [roundDp] above 0 clips the view to corners of
 * that radius. A null key counts as empty.
 */
fun ImageView.loadAvatarDefault(
    portrait: String?,
    key: String? = "",
    roundDp: Int = 0,
    withCompress: Boolean = false
): ViewTarget<ImageView, Drawable>? {
    if (roundDp > 0) {
        // For example, roundDp 8 on a density 2.5 screen gives a 20 px radius. The outline uses
        // the view's width and height at the time it is computed.
        val radius = roundDp * resources.displayMetrics.density
        outlineProvider = object : android.view.ViewOutlineProvider() {
            override fun getOutline(view: View, outline: android.graphics.Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        clipToOutline = true
    }
    return loadAvatar(portrait, key ?: "", withCompress = withCompress)
}

/**
 * oriUrl is used only as a version stamp, never as a URL. The rounded outline is set before the
 * null-id check, so it applies even when nothing is loaded.
 */
fun ImageView.loadCoverImage(
    id: String?,
    scaleType: ImageView.ScaleType,
    oriUrl: String? = "",
    placeholder: Int? = R.mipmap.list_item_placeholder,
    roundedCorner: Int = 0,
    gif: String = "",
) {
    val timestamp = oriUrl
    // A null placeholder means the default one; roundedCorner (dp) rounds the view's outline.
    val placeholder = placeholder ?: R.mipmap.list_item_placeholder
    if (roundedCorner > 0) {
        val radius = roundedCorner * resources.displayMetrics.density
        outlineProvider = object : android.view.ViewOutlineProvider() {
            override fun getOutline(view: View, outline: android.graphics.Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        clipToOutline = true
    }
    if (id == null) return
    var url = id
    // When the stamp is empty, the user's own bare ids (hasBud) get the shared bud sign and other
    // ids get an hour stamp. A non-empty stamp is its own signature. A null stamp leaves the
    // signature null, and it becomes "" when the request is built.
    val extraKey = if (timestamp?.isEmpty() == true) {
        if (!url.startsWith("http") && LoginModel.hasBud(url)) {
            // the sign is kept in MMKV and created once from the current time
            if (LoginModel.pendingRegisterType.isEmpty()) {
                val mmkv = LoginModel.userStore
                LoginModel.pendingRegisterType =
                    mmkv.getString("user_uni_sign", "")!!
                if (LoginModel.pendingRegisterType.isEmpty()) {
                    LoginModel.pendingRegisterType = System.currentTimeMillis().toString()
                    mmkv.putString(
                        "user_uni_sign",
                        LoginModel.pendingRegisterType
                    )
                }
            }
            LoginModel.pendingRegisterType
        } else if (timestamp?.isEmpty() == true) {
            TimeFormatter.parseTime(System.currentTimeMillis(), "yyyy-MM-dd-HH")
        } else {
            timestamp
        }
    } else {
        timestamp
    }
    // For example, id "x1" with stamp "5" and empty gif gives budImageBaseUrl + "x1.png?v=5". With
    // gif "g", the URL becomes "x1.gif?v=g", the gif value taking the stamp's place. An empty or
    // null stamp gives no "?v=".
    if (!url.startsWith("http")) {
        url = if (timestamp?.isEmpty() != false) {
            if (gif.isEmpty()) {
                UrlConstants.budImageBaseUrl + id + ".png"
            } else {
                "${UrlConstants.budImageBaseUrl}${id}.gif"
            }
        } else {
            if (gif.isEmpty()) {
                "${UrlConstants.budImageBaseUrl}${id}.png?v=$timestamp"
            } else {
                "${UrlConstants.budImageBaseUrl}${id}.gif?v=$gif"
            }
        }
    }
    val requestManager = Glide.with(context.applicationContext)
    if (gif.isNotEmpty()) {
        // the returned builder is not used; the request below is built from requestManager
        requestManager.asGif()
    }
    // The 512x342 resize query goes only into the request; the target receives the URL without it,
    // for its failure report. RESOURCE disk caching stores the decoded, transformed image rather
    // than the source data.
    val requestBuilder = requestManager.load("$url${if (url.contains('?')) "&" else "?"}x-oss-process=image/resize,w_512,h_342,m_fill,limit_0")
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
    requestBuilder.placeholder(placeholder)
        .error(placeholder)
        .signature(ObjectKey(extraKey ?: ""))
        .into(LoggingScaleTypeTarget(this, scaleType, url))
}

/** The same as [ImageView.loadCoverImage], with the view passed first. */
fun loadCoverImage(
    view: ImageView,
    id: String?,
    scaleType: ImageView.ScaleType,
    oriUrl: String? = "",
    placeholder: Int? = R.mipmap.list_item_placeholder,
    roundedCorner: Int = 0,
) = view.loadCoverImage(id, scaleType, oriUrl, placeholder, roundedCorner)

/**
 * For a bare name, builds a badge URL from badgeBaseUrl. An empty filePath makes a minute stamp
 * (yyyy-MM-dd-HH-mm) the signature and adds no "?v=", so the cache key changes every minute.
 * Otherwise filePath serves as both the signature and the version.
 */
fun ImageView.loadImageWithTime(url: String?, filePath: String?) {
    var url = url ?: return
    val extraKey = if (filePath?.isEmpty() == true) {
        TimeFormatter.parseTime(System.currentTimeMillis(), "yyyy-MM-dd-HH-mm")
    } else {
        filePath!!
    }
    if (!url.startsWith("http")) {
        url = if (filePath?.isEmpty() != false) {
            UrlConstants.badgeBaseUrl + url + ".png"
        } else {
            "${UrlConstants.badgeBaseUrl}${url}.png?v=$filePath"
        }
    }
    Glide.with(context.applicationContext).load(url)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .placeholder(R.mipmap.avatar_placeholder)
        .error(R.mipmap.avatar_placeholder)
        .signature(ObjectKey(extraKey)).into(this)
}

fun ImageView.loadBudImage(budEntity: BudEntity, scaleType: ImageView.ScaleType,
                           useCover:Boolean = true,
                           placeholder: Int = R.mipmap.list_item_placeholder) {
    // Entities with ver 1 or below take the id-based cover path, with pic as the version stamp and
    // the entity's gif passed along. Newer entities load coverUrl(useCover) directly.
    if (budEntity.ver <= 1) {
        loadCoverImage(budEntity.id, scaleType, budEntity.pic, gif = budEntity.gif)
    } else {
        val coverUrl = budEntity.coverUrl(useCover)
        val requestManager = Glide.with(context.applicationContext)
        if (budEntity.category == 9 && budEntity.gif.isNotEmpty()) {
            // the returned builder is not used; the request below is built from requestManager
            requestManager.asGif()
        }
        val requestBuilder = requestManager.load(coverUrl)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        // The thumbnail is a second request for the same URL that carries the placeholder. The
        // signature pic + coverUrl changes whenever either part changes. ScaleTypeImageTarget
        // shows the placeholder center-cropped and the result with scaleType.
        val thumbnailBuilder = Glide.with(context.applicationContext)
            .load(coverUrl)
            .placeholder(placeholder)
        requestBuilder
            .placeholder(placeholder)
            .thumbnail(thumbnailBuilder)
            .signature(ObjectKey(budEntity.pic + coverUrl))
            .into(ScaleTypeImageTarget(this, scaleType))
    }
}

/**
 * Loads a Uri with a cross-fade and sets no placeholder or signature.
 */
fun ImageView.loadUri(uri: Uri) {
    Glide.with(context.applicationContext)
        .load(uri)
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(this)
}

fun ImageView.loadThumbnail(portrait: String?, key: String?) {
    if (portrait == null) return
    var url = portrait

    // Same signature rules as loadAvatar, but the base is portraitBaseUrl and the 160x160 resize is
    // always added.
    val extraKey = if (!url.startsWith("http") && LoginModel.isCurrentUser(url)) {
        LoginModel.getAvatarSign()
    } else if (key?.isEmpty() == true) {
        TimeFormatter.parseTime(System.currentTimeMillis(), "yyyy-MM-dd-HH")
    } else {
        key!!
    }
    if (!url.startsWith("http")) {
        url = if (key?.isEmpty() != false) {
            UrlConstants.portraitBaseUrl + url + ".png"
        } else {
            "${UrlConstants.portraitBaseUrl}${url}.png?v=$key"
        }
    }
    url += (if (url.contains('?')) "&" else "?") + "x-oss-process=image/resize,w_160,h_160,m_fill,limit_0"

    Glide.with(context.applicationContext).load(url)
        .placeholder(R.mipmap.avatar_placeholder)
        .error(R.mipmap.avatar_placeholder)
        .signature(ObjectKey(extraKey))
        .into(this)
}
