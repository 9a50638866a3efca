/*
 * Supplies two reusable composable lambdas for a lazy grid. One only adds vertical space; the
 * other draws a fixed-size skeleton card out of plain filled boxes and never reads the item index
 * it is given.
 */
package album.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Shared composable grid item content: a bottom spacer and a grey placeholder card.
 */
internal object CollectLambdas {

    /**
     * Adds 20dp of height and draws nothing visible.
     */
    val emptyItemContent: (@Composable LazyGridItemScope.() -> Unit) =
        {
            Spacer(modifier = Modifier.height(20.dp))
        }

    /**
     * The item parameter is never read, so every index renders the same card. Every box uses one
     * fill color and a width of at most 166dp, so the card's outer width stays 166dp.
     */
    val collectItemsContent: (@Composable LazyGridItemScope.(item: Int) -> Unit) =
        {
            Column {
                // Top block of 166 by 108dp, the largest part of the card.
                Box(
                    Modifier
                        .width(166.dp)
                        .height(108.dp)
                        .background(Color(0xFF242527))
                )
                // Column adds no spacing of its own, so these spacers set the gaps. The total card
                // height is 108 + 8 + 18 + 4 + 15 = 153dp.
                Spacer(Modifier.height(8.dp))
                Box(
                    Modifier
                        .width(166.dp)
                        .height(18.dp)
                        .background(Color(0xFF242527))
                )
                Spacer(Modifier.height(4.dp))
                // SpaceEvenly splits the leftover 166 − 80 − 32 = 54dp into three equal 18dp gaps:
                // before, between and after the two boxes.
                Row(
                    modifier = Modifier.width(166.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    Box(
                        Modifier
                            .width(80.dp)
                            .height(15.dp)
                            .background(Color(0xFF242527))
                    )
                    Box(
                        Modifier
                            .width(32.dp)
                            .height(15.dp)
                            .background(Color(0xFF242527))
                    )
                }

            }
        }
}
