/*
 * A field-less view holder that wraps the inflated sticky header views created by
 * CombineNotifyAdapter.
 */
package ui.messages

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CombineViewHolder(view: View) : RecyclerView.ViewHolder(view)
