/*
 * Keeps one shared list-item renderer that draws each entity through showUsedByItem and ignores
 * the index.
 */
package usedby

import androidx.compose.runtime.Composable
import com.cyrerio.uni.business.home.entity.BudEntity

object UsedByComposables {

    val itemContentLambda: (@Composable (BudEntity, Int) -> Unit) =  @Composable { item, _  ->
        showUsedByItem(item)
    }

}
