package app.ui6

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The factory behind `by viewModels()` in fragments that are no Hilt entry point themselves: the
 * Hilt factory of their host activity (which builds view models with injected constructor
 * arguments), as the Hilt_ activities return it; [default] where the host is no Hilt activity.
 */
fun hiltViewModelFactory(fragment: Fragment, default: ViewModelProvider.Factory): ViewModelProvider.Factory {
    val activity = fragment.activity
    return if (activity is GeneratedComponentManager<*>) {
        DefaultViewModelFactories.getActivityFactory(activity, default)
    } else {
        default
    }
}
