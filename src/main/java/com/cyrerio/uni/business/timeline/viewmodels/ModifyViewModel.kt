/*
 * Runs bud edits for the timeline through BaseViewModel.launch: each method passes a request
 * block, either a direct userService call or a helper from the coroutines package, plus success
 * and failure callbacks that post to this model's LiveData fields. Each operation reports to its
 * own result field, so observers tell operations apart by field, not by payload. Failures of
 * pinBud and publishWork share errorEvent, while modifyBud has its own saveError; copyBud passes
 * no failure callback.
 */
package com.cyrerio.uni.business.timeline.viewmodels

import app.timeline.coroutines.ModifyErrorHandler
import app.timeline.coroutines.ModifyResultHandler
import app.timeline.coroutines.SetMainBudContinuation
import androidx.lifecycle.MutableLiveData
import app.event.PinBudEvent
import app.event.UpdateBudAccessStatus
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.network.LitNetError
import app.timeline.coroutines.BudPrivateUpdateHandler
import app.timeline.coroutines.ErrorPoster
import app.timeline.coroutines.setBudPrivateCoroutine
import app.timeline.coroutines.ModifyBudInfoCoroutine
import com.cyrerio.uni.network.IResult
import app.network.error.BaseViewModel

class ModifyViewModel(
    val userService: LoginApi
) : BaseViewModel() {

    val params = MutableLiveData<Map<String, String>>()
    val loadResult = MutableLiveData<Any>()
    val copyResult = MutableLiveData<Any>()
    val publishResult = MutableLiveData<UpdateBudAccessStatus>()
    val deleteResult = MutableLiveData<Any>()
    val pinResult = MutableLiveData<PinBudEvent>()
    val updateResult = MutableLiveData<UpdateBudAccessStatus>()
    val errorEvent = MutableLiveData<LitNetError>()
    val saveSuccess = MutableLiveData<Any>()
    val saveError = MutableLiveData<LitNetError>()

    fun copyBud(budEntity: BudEntity) {
        launch( {
            userService.copyBud(mapOf("id" to budEntity.id))
        }, {
            copyResult.value = it
        })
    }

    fun pinBud(bud: BudEntity, pin: Int) {
        launch({
            userService.pinWork(mapOf("id" to bud.id, "pin" to pin))
        },{
            // A positive pin stamps the current time and anything else clears it: pin 1 gives
            // System.currentTimeMillis(), pin 0 gives 0L.
            val pinTime = if (pin > 0) {
                System.currentTimeMillis()
            } else {
                0L
            }
            pinResult.value = PinBudEvent(bud, pinTime)
        }, {
            // The cast expects launch to hand a LitNetError here.
            errorEvent.value = it as LitNetError
        })
    }

    fun publishWork(budEntity: BudEntity) {
        launch({
            userService.publishWork(mapOf("id" to budEntity.id))
        }, {
            publishResult.value = UpdateBudAccessStatus(budEntity, 0)
        }, {
            errorEvent.value = it as LitNetError
        })
    }

    fun deleteBud(bud: BudEntity) {
        launch({ setBudPrivateCoroutine(this, bud, 1) }, BudPrivateUpdateHandler(this, bud), ErrorPoster(this))
    }

    /** Makes the bud the user's main one (SetBud); deleteResult then reports it, a failure goes to errorEvent. */
    fun setMainBud(bud: BudEntity) {
        // The helper's result is cast to IResult<Any> to fit launch; type erasure means the cast
        // is not checked at runtime.
        @Suppress("UNCHECKED_CAST")
        launch({ SetMainBudContinuation(this, bud)() as IResult<Any> }, ModifyResultHandler(this), ModifyErrorHandler(this))
    }

    /** Makes the bud private (SetPrivate, type 1); updateResult then reports its new access status. */
    fun setPrivate(bud: BudEntity) {
        launch({ setBudPrivateCoroutine(this, bud, 1) }, BudPrivateUpdateHandler(this, bud), ErrorPoster(this))
    }

    /**
     * Saves a bud's name, intro and open state (params as the server takes them); on success the
     * new values are written back to bud and saveSuccess gets it, a failure goes to saveError.
     */
    fun modifyBud(params: Map<String, Any?>, bud: BudEntity, open: Int, name: String, intro: String) {
        @Suppress("UNCHECKED_CAST")
        launch({ ModifyBudInfoCoroutine(this, params)() as IResult<Any?> }, {
            // The entity changes only after the server accepts the save, so a failed save leaves
            // it as it was; name, intro and open are passed separately from params, and the caller
            // keeps them in step.
            bud.name = name
            bud.intro = intro
            bud.open = open
            saveSuccess.value = bud
        }, {
            saveError.value = it
        })
    }
}
