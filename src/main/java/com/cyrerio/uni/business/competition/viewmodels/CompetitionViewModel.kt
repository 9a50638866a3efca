/*
 * Sends a competition sign-up: signUp puts the activity id, both contacts and the chosen work ids
 * into one parameter map. It runs signupCoroutine with that map through launchWithLifecycle from
 * BaseViewModel and hands the result to SignupResultHandler built with this view model.
 */
package com.cyrerio.uni.business.competition.viewmodels

import androidx.lifecycle.MutableLiveData
import competition2.SignupApi
import competition2.SignupResultHandler
import competition2.signupCoroutine
import app.network.error.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CompetitionViewModel @Inject constructor(
    val service: SignupApi,
) : BaseViewModel() {

    val liveData = MutableLiveData<Any>()

    /** Signs the chosen works up for the activity with the entrant's contacts. */
    fun signUp(activityId: String, facebook: String, whatsapp: String, budIds: List<String>) {
        // The map keys are the request field names; bud_ids holds the whole id list as one value.
        val params = mapOf<String, Any>(
            "activity_id" to activityId,
            "facebook" to facebook,
            "whatsapp" to whatsapp,
            "bud_ids" to budIds,
        )
        launchWithLifecycle({ signupCoroutine(params) }, SignupResultHandler(this))
    }
}
