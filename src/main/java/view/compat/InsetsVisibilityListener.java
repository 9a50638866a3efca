/*
 * Listener that records in a shared AtomicBoolean whether the IME is among the currently
 * controllable insets types.
 */
package view.compat;

import android.view.WindowInsets;
import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class InsetsVisibilityListener implements
		WindowInsetsController.OnControllableInsetsChangedListener {

	public final AtomicBoolean visible;

	public InsetsVisibilityListener(AtomicBoolean imeVisibilityChanged) {
		this.visible = imeVisibilityChanged;
	}

	@Override
	public void onControllableInsetsChanged(
			WindowInsetsController controller,
			int typeMask
	) {
		// Each callback overwrites the flag: it becomes true when the mask contains the ime bit
		// and false otherwise.
		visible.set((typeMask & WindowInsets.Type.ime()) != 0);
	}
}
