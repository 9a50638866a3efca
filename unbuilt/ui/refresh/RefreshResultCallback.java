/*
 * Callback given a layout and two values of one type, the previous state and the new state.
 */
package ui.refresh;

import androidx.annotation.NonNull;

import ug.e_2;
import app.levels.b_2;

public interface RefreshResultCallback {
	void onRefreshResult(@NonNull e_2 refreshLayout, @NonNull b_2 fromState, @NonNull b_2 toState);
}
