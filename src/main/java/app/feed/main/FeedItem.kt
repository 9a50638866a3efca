/*
 * Pairs a row's adapter item type with an optional feed and native ad, both null until assigned.
 */
package app.feed.main

import com.google.android.gms.ads.nativead.NativeAd
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.chad.library.adapter.base.entity.MultiItemEntity as ItemTypeProvider

class FeedItem(override val itemType: Int) : ItemTypeProvider {
    var feed: FeedBean? = null
    var nativeAd: NativeAd? = null
}
