/*
 * Pins the presenter's bud: does nothing without one, otherwise dismisses the dialog, calls pinBud
 * with flag 1, and tracks a click whose campaign and id key depend on category being 0.
 */
package app.bud.menu

import analytics.TrackEvent

class PinAction(
    private val presenter: WorldDetailDialog
) : () -> Unit {
    override fun invoke() {
        val entity = presenter.budEntity ?: return
        presenter.dismissAllowingStateLoss()
        presenter.modifyViewModel.pinBud(entity, 1)

        val hunt = TrackEvent("click")
        hunt.putString("page_name", "detail")
        hunt.setPageElement("pin_click")
        hunt.putString("campaign", if (entity.category == 0) "world" else "model")
        hunt.putString(if (entity.category == 0) "world_id" else "model_id", entity?.id)
            .track()
    }
}
