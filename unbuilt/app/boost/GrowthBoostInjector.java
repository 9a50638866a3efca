package app.boost;

import android.content.Context;

import com.cyrerio.uni.business.boost.GrowthBoostActivity;
import com.cyrerio.uni.business.boost.Hilt_GrowthBoostActivity;

import listener.ContextAttachListener;

/**
 * Runs when a context attaches. The activity's injected flag turns every later call into a no-op.
 */
public final class GrowthBoostInjector implements ContextAttachListener {
  public final Hilt_GrowthBoostActivity activity;

  public GrowthBoostInjector(Hilt_GrowthBoostActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void inject(Context context) {
    // Inject only once per activity instance.
    if (activity.injected) {
      return;
    }
    // The flag is set before inject, so a re-entrant call returns early.
    activity.injected = true;
    // Throws ClassCastException if the component does not implement GrowthBoostComponent.
    GrowthBoostComponent component = (GrowthBoostComponent) activity.generatedComponent();
    GrowthBoostActivity injectedType = (GrowthBoostActivity) activity;
    component.inject();
  }
}
