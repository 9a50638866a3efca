package app.collection

class ShowSuccessAction(private val model: AdminEditModel) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        // Sets the same success flag as MarkUpdatedAction.
        model.successLiveData.postValue(true)
    }
}
