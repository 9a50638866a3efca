package search

import androidx.compose.runtime.Composable
import app.search.SearchBoardsScreen

/**
 * Composable lambda that draws the boards search screen from the fragment's collections model.
 */
class SearchContentRenderer(private val fragment: SearchFragment2) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        SearchBoardsScreen(fragment.collectionsModel)
    }
}
