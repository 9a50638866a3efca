/*
 * Posts true to the model's successLiveData for any result, ignoring its value.
 */
package app.collection

class MarkUpdatedAction(private val model: AdminEditModel) : (Any) -> Unit {
    override fun invoke(result: Any) {
        model.successLiveData.postValue(true)
    }

}
