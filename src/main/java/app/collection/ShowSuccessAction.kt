/*
 * Signals a finished edit by posting true to successLiveData, whatever the result.
 */
package app.collection

class ShowSuccessAction(private val model: AdminEditModel) : (Any) -> Unit {
    override fun invoke(result: Any) {
        model.successLiveData.postValue(true)
    }
}
