/*
 * Passes each Result to a new BaseListFragment on success and a new CollaboratorDialogHost on
 * error, both built from the activity.
 */
package com.cyrerio.uni.business.feature

import ar.r_2
import app.network.support.Result
import app.network.support.handleError
import app.network.support.onSuccess

class ObserveLambda(
    private val activity: FeatureDetailActivity
) : r_2<Unit>(1), Function1<Result<*>, Unit> {
    override fun invoke(it: Result<*>) {
        it.onSuccess(BaseListFragment(activity))
        it.handleError(CollaboratorDialogHost(activity))
    }
}
