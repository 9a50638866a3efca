package com.cyrerio.uni.business.party.partyactivity;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseCompatActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The Hilt base of PartyChatActivity (@AndroidEntryPoint): the activity's component, which the room
 * fragment's own component (PartyPageBindingFragment) is made from, and the Hilt view-model
 * factory. The activity has no injected members, so nothing is injected on create.
 */
public abstract class Hilt_PartyChatActivity<VB extends ViewBinding> extends BaseCompatActivity<VB> implements GeneratedComponentManager<Object> {

  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
