/*
 * Shows and hides the soft keyboard for a Compose view. The constructor picks the API 30
 * implementation, which goes through WindowInsetsController, or the base implementation, which
 * uses focus and InputMethodManager. The API 30 version falls back to the base logic whenever the
 * view has no insets controller.
 */
package view.compat;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.j1_2;
import androidx.compose.ui.platform.AndroidComposeView;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ImeController {

	/**
	 * Chosen once in the constructor and never replaced.
	 */
	public final ImeControllerBase impl;

	public ImeController(@NonNull final AndroidComposeView view) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			impl = new ImeControllerApi30(view);
		} else {
			impl = new ImeControllerBase(view);
		}
	}

	public static class ImeControllerBase extends ImeControllerRoot {

		public final View view;

		public ImeControllerBase(AndroidComposeView view) {
			this.view = view;
		}

		public void show() {
			if (view == null) {
				return;
			}
			View controlTarget;
			// An editor view takes focus itself; otherwise the currently focused view in the same
			// hierarchy becomes the target.
			if (view.isInEditMode() || view.onCheckIsTextEditor()) {
				controlTarget = view;
				view.requestFocus();
			} else {
				controlTarget = view.getRootView().findFocus();
			}
			// Fall back to the window's content view when nothing has focus.
			if (controlTarget == null) {
				controlTarget = view.getRootView().findViewById(android.R.id.content);
			}
			// Nothing is shown if no target was found or the target's window lacks focus.
			if (controlTarget == null || !controlTarget.hasWindowFocus()) {
				return;
			}
			// The work is posted to the target's message queue instead of being run inline.
			controlTarget.post(new j1_2(controlTarget, 2));
		}

		public void hide() {
			if (view == null) {
				return;
			}
			InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Uses the view's window token with no flags.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static final class ImeControllerApi30 extends ImeControllerBase {

		/**
		 * Holds the same view as the base class field.
		 */
		public final View view;

		public ImeControllerApi30(@NonNull AndroidComposeView view) {
			super(view);
			this.view = view;
		}

		@Override
		public void show() {
			if (view != null) {
				if (Build.VERSION.SDK_INT <Build.VERSION_CODES.TIRAMISU) {
					InputMethodManager imm = (InputMethodManager) view.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.isActive();
				}
			}
			WindowInsetsController windowInsetsController = null;
			if (view != null) {
				windowInsetsController = view.getWindowInsetsController();
			}
			// A null controller, for example while the view has no window, falls back to the
			// focus-based base show.
			if (windowInsetsController != null) {
				windowInsetsController.show(WindowInsets.Type.ime());
			} else {
				super.show();
			}
		}

		@Override
		public void hide() {
			WindowInsetsController windowInsetsController = null;
			if (view != null) {
				windowInsetsController = view.getWindowInsetsController();
			}
			if (windowInsetsController != null) {
				// The flag becomes true only if the listener fires while registered and reports
				// the IME as controllable. While it stays false, the keyboard is also hidden
				// through InputMethodManager before the controller call.
				AtomicBoolean imeVisibilityChanged = new AtomicBoolean(false);
				InsetsVisibilityListener insetsListener =
					new InsetsVisibilityListener(imeVisibilityChanged);
				windowInsetsController.addOnControllableInsetsChangedListener(insetsListener);
				if (!imeVisibilityChanged.get() && view != null) {
					InputMethodManager imm = (InputMethodManager) view.getContext().
						getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), /* flags */ 0);
				}
				// The listener is removed before hide, so later insets changes never update the
				// local flag.
				windowInsetsController.removeOnControllableInsetsChangedListener(insetsListener);
				windowInsetsController.hide(WindowInsets.Type.ime());
			} else {
				super.hide();
			}
		}
	}

	/**
	 * Empty base type for the controller classes.
	 */
	public static class ImeControllerRoot {

	}

}
