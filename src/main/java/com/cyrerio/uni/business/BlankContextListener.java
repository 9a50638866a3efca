/*
 * Injects a BlankActivity once, on the first context-available callback, through the component
 * that Hilt_BlankActivity creates.
 */
package com.cyrerio.uni.business;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class BlankContextListener implements OnContextAvailableListener {
  public final Hilt_BlankActivity activity;

  public BlankContextListener(Hilt_BlankActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    if (activity.injected) {
      return;
    }
    // The flag is raised first, so any second callback stops at the check above.
    activity.injected = true;
    BlankInjector injector = (BlankInjector) activity.generatedComponent();
    BlankActivity blankActivity = (BlankActivity) activity;
    injector.injectBlankActivity();
  }
}
