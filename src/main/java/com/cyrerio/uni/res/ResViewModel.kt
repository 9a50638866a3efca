/*
 * A BaseViewModel subclass that holds a ResService and declares no members of its own.
 */
package com.cyrerio.uni.res

import res.ResService
import app.network.error.BaseViewModel

class ResViewModel constructor(private val service: ResService) : BaseViewModel() {


}
