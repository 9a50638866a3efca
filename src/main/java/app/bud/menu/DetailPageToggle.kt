/*
 * Routes to editInfo when pageName is exactly "detail", and to openMoreEdit for any other value.
 */
package app.bud.menu

class DetailPageToggle(private val pageName: String, val host: WorldDetailDialog) : () -> Unit {

    override fun invoke() {
        if (pageName == "detail") {
            host.editInfo()
        } else {
            host.openMoreEdit()
        }
    }
}
