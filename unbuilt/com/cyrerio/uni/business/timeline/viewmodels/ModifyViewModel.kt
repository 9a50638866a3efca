package com.cyrerio.uni.business.timeline.viewmodels

import androidx.lifecycle.g0_2
import app.event.PinBudEvent
import app.event.UpdateBudAccessStatus
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.network.LitNetError
import app.timeline.coroutines.BudPrivateUpdateHandler
import app.timeline.coroutines.ErrorPoster
import app.timeline.coroutines.SetBudPrivateCoroutine
import app.network.error.BaseViewModel

class ModifyViewModel(
    val userService: LoginApi
) : BaseViewModel() {

    val params = g0_2<Map<String, String>>()
    val loadResult = g0_2<Any>()
    val copyResult = g0_2<Any>()
    val publishResult = g0_2<UpdateBudAccessStatus>()
    val deleteResult = g0_2<Any>()
    val pinResult = g0_2<PinBudEvent>()
    val updateResult = g0_2<UpdateBudAccessStatus>()
    val errorEvent = g0_2<LitNetError>()

    fun copyBud(budEntity: BudEntity) {
        launchCoroutine( {
            userService.copyBud(mapOf("id" to budEntity.id))
        }, {
            copyResult.k(it)
        })
    }

    fun pinBud(bud: BudEntity, pin: Int) {
        launchCoroutine({
            userService.pinWork(mapOf("id" to bud.id, "pin" to pin))
        },{
            // A positive pin stamps the event with the current time; zero or negative reports 0,
            // meaning unpinned.
            val pinTime = if (pin > 0) {
                System.currentTimeMillis()
            } else {
                0L
            }
            pinResult.k(PinBudEvent(bud, pinTime))
        }, {
            // The failure is cast to LitNetError, so any other exception type throws a
            // ClassCastException here.
            errorEvent.k(it as LitNetError)
        })
    }

    fun publishWork(budEntity: BudEntity) {
        launchCoroutine({
            userService.publishWork(mapOf("id" to budEntity.id))
        }, {
            // On success the bud is reported with access status 0.
            publishResult.k(UpdateBudAccessStatus(budEntity, 0))
        }, {
            errorEvent.k(it as LitNetError)
        })
    }

    fun deleteBud(bud: BudEntity) {
        // Deletion goes through SetBudPrivateCoroutine with value 1, not copyBud-style inline
        // lambdas; results arrive via BudPrivateUpdateHandler.
        launchCoroutine(SetBudPrivateCoroutine(this, bud, 1, null), BudPrivateUpdateHandler(this, bud), ErrorPoster(this))
    }
}
