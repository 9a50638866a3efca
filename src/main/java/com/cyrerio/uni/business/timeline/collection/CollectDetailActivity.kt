/*
 * Opens the board detail page routed at /board/detail: builds a board from the intent, seeds the
 * view model, dismisses dialogs on view-model events, renders the Compose screen, then records a
 * page-view event.
 */
package com.cyrerio.uni.business.timeline.collection

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.collection.ui.CollectDetailScreen
import app.ui4.copyToClipboard
import app.ui4.observe
import analytics.TrackEvent
import com.didi.drouter.annotation.Router
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionDetailViewModel
import dagger.hilt.android.AndroidEntryPoint

@Router(host = ".*", path = "/board/detail", scheme = ".*")
@AndroidEntryPoint
class CollectDetailActivity : Hilt_CollectDetailActivity() {

    private val viewModel: CollectionDetailViewModel by viewModels()

    lateinit var board: CollectBoard

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Prefers a serialized board under "data"; otherwise builds one holding only the "id"
        // extra parsed as a Long, which throws on non-numeric text.
        board = intent.getSerializableExtra("data") as? CollectBoard ?: run {
            val id = intent.getStringExtra("id")
            if (id.isNullOrEmpty()) {
                // Returns before anything is observed or shown, leaving board uninitialized and
                // the page blank.
                return
            }
            CollectBoard(board_id = intent.getStringExtra("id")!!.toLong())
        }
        viewModel.run {
            // Models are dropped so the screen starts with an empty list.
            this.board.value = this@CollectDetailActivity.board.copy(models = emptyList())
            observe(this@CollectDetailActivity, operationDone) {
                dismissDialog()
            }
            observe(this@CollectDetailActivity, closePage) {
                dismissDialog()
                finish()
            }
            observe(this@CollectDetailActivity, error) {
                it.message?.copyToClipboard()
                dismissDialog()
                // Code 30501 also closes the page; other errors only copy the message and dismiss
                // the dialog.
                if (it.code == 30501) {
                    finish()
                }
            }
        }
        setContent {
            CollectDetailScreen(viewModel)
        }
        TrackEvent("pv").run {
            setPageName("board_detail")
            putLong(board.board_id, "board_id")
            putString("from_page", intent.getStringExtra("from_page") ?: "")
            putString("from_tab", intent.getStringExtra("from_tab") ?: "")
            track()
        }
    }
}
