/*
 * Ignores its argument and posts a new map of desc and openFlag to the modify view model's params;
 * openFlag goes as a string, so 1 becomes "1".
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.ModifyViewModel

class ModifyBudFilterLambda(
    private val modifyViewModel: ModifyViewModel,
    private val desc: String,
    private val openFlag: Int
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        modifyViewModel.params.postValue(
            mapOf(
                "desc" to desc,
                "open" to openFlag.toString()
            )
        )
    }
}
