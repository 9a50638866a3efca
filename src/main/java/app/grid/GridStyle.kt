package app.grid

import androidx.compose.foundation.lazy.grid.GridCells

/**
 * The columns of a board grid (the search screen's boards). Default is two equal columns, as the
 * boards are shown everywhere else.
 */
sealed class GridStyle(val cells: GridCells) {
    class Default(columns: Int = 2) : GridStyle(GridCells.Fixed(columns))
}
