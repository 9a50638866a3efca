/*
 * Shared click listener whose constructor arguments are untyped and cast in onClick according to
 * type. Callers must pass the matching objects, or the casts throw ClassCastException. For type 0,
 * the TextView's selected state mirrors whether the id is in the dialog's selectedLabels. For any
 * other type, a search-list world opens in GameDetailActivity and the click is tracked, but only
 * when the current user may see the world.
 */
package app.click

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import analytics.TrackEvent
import search.cards.GameCardAdapter
import app.bud.util.hasAuthority
import app.bud.util.isPublished
import app.ui4.copyToClipboard

// type 0: toggles a label in SetLabelDialog; otherwise opens a world from the search list
class MultiClickListener(
    private val item: Any,
    private val owner: Any,
    private val extra: Any,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val tv = item as TextView
                val dialog = owner as SetLabelDialog
                val id = extra as String

                // The set change is decided from the old selected state before the flip, so the
                // view and selectedLabels stay in step on every tap.
                if (tv.isSelected) {
                    dialog.selectedLabels.remove(id)
                } else {
                    dialog.selectedLabels.add(id)
                }
                tv.isSelected = !tv.isSelected
            }

            else -> {
                val budEntity = item as BudEntity
                val adapter = owner as GameCardAdapter
                val holder = extra as BaseViewHolder

                budEntity.run {
                    // Opening is allowed if the world's owner is the logged-in user, if the user
                    // passes hasAuthority(4), or if the world isPublished. Otherwise the
                    // private-world message is passed to copyToClipboard.
                    if ((profile?.uid == LoginModel.userInfo.uid) ||
                        LoginModel.userInfo.hasAuthority(4) ||
                        budEntity.isPublished
                    ) {
                        // The whole entity goes in the "data" extra, so BudEntity must be
                        // Parcelable or Serializable.
                        adapter.context.startActivity(
                            android.content.Intent(
                                adapter.context,
                                GameDetailActivity::class.java
                            ).apply { putExtra("data", budEntity) }
                        )

                        TrackEvent("click").apply {
                            addParam("page_name", "search_list")
                            addParam("tab", "all")
                            addParam("sort_name", "world")
                            eventElement("world_cover_click")
                            addParam("world_id", budEntity.id)
                            // Records the holder's current position under "idx". This is -1
                            // (NO_POSITION) if the holder is no longer bound.
                            put(holder.bindingAdapterPosition, "idx")
                            track()
                        }
                    } else {
                        "${adapter.context.getString(R.string.this_world_is_private_now)}".copyToClipboard()
                    }
                }
            }
        }
    }
}
