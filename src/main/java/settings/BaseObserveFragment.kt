package settings

import android.os.Bundle
import android.view.View
import usedby.HiltFragment

/**
 * Fragment base whose subclasses may register their LiveData observers in initObservers, once the
 * view has been made.
 */
abstract class BaseObserveFragment : HiltFragment() {

    open fun initObservers() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()
    }

    override fun lazyLoad() {
    }
}
