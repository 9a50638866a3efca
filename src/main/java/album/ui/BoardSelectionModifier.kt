/*
 * Styles a board tile as a callable that takes a Modifier and the current Composer and returns the
 * decorated Modifier. The selected flag is fixed at construction. Each call opens a replaceable
 * group and closes it before returning, so the group stays balanced on both branches. The Int
 * overload of RoundedCornerShape takes a percentage, so 14 rounds each corner by 14% of the tile's
 * shorter side.
 */
package album.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class BoardSelectionModifier(selected: Boolean) : (Modifier, Composer, Int) -> Modifier {
            val selected: Boolean

            init {
                this.selected = selected
            }

            override fun invoke(modifier: Modifier, c: Composer, i: Int): Modifier {
                val base = modifier
                val composer = c
                composer.startReplaceableGroup(281833580)
                // Selected boards get an outline, the others a filled background
                val result = if (selected) {
                    base.border(
                        0.5.dp,
                        Color(0xFF707277),
                        RoundedCornerShape(14)
                    )
                } else {
                    base.background(
                        Color(0xFFFFBE22),
                        RoundedCornerShape(14)
                    )
                }
                composer.endReplaceableGroup()
                return result
            }
        }
