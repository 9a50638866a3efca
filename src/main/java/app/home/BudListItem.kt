/*
 * Represents one row of the bud list, either a bud card or a native ad. The row type is fixed at
 * construction and reported as itemType, which BudAdapter uses to pick the layout.
 */
package app.home

import com.cyrerio.uni.business.home.entity.BudEntity
import com.google.android.gms.ads.nativead.NativeAd
import com.chad.library.adapter.base.entity.MultiItemEntity as ItemTypeProvider

class BudListItem(val viewType: Int) : ItemTypeProvider {

    var bud: BudEntity? = null
    var nativeAd: NativeAd? = null

    object BudItemMapper {
        @JvmStatic
        fun ArrayList<BudEntity>.toItemList(): ArrayList<BudListItem> {
            return ArrayList(
                map { bud ->
                    BudListItem(1).apply {
                        this.bud = bud
                    }
                }
            )
        }
    }

    override val itemType: Int
        get() = viewType

    /**
     * Two items are equal only when type, bud and nativeAd all match. hashCode combines the same
     * three fields, counting null as 0, so it stays consistent with equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BudListItem) return false
        if (viewType != other.viewType) {
            return false
        }
        if (bud != other.bud) {
            return false
        }
        if (nativeAd != other.nativeAd) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return (31 * (viewType * 31 + (bud?.hashCode() ?: 0)) + (nativeAd?.hashCode() ?: 0))
    }
}
