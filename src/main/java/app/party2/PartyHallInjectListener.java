/*
 * Runs activity injection from the context-available callback, at most once, by checking and
 * setting the activity's injected flag.
 */
package app.party2;

import android.content.Context;

import com.cyrerio.uni.business.party.hall.Hilt_PartyHallMainActivity;
import com.cyrerio.uni.business.party.hall.PartyHallMainActivity;

/** Injects the party hall activity once, when its context becomes available. */
public final class PartyHallInjectListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final Hilt_PartyHallMainActivity activity;

  public PartyHallInjectListener(Hilt_PartyHallMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    if (!activity.injected) {
      // Set before injecting so later callbacks skip. The cast below requires the activity to be a
      // PartyHallMainActivity.
      activity.injected = true;
      PartyHallInjector injector = (PartyHallInjector) activity.generatedComponent();
      PartyHallMainActivity partyHallMainActivity = (PartyHallMainActivity) activity;
      injector.injectHall();
    }
  }
}
