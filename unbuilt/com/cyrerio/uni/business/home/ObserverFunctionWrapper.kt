/*
 * Lets ObserveBindingLambda be registered as a lifecycle Observer, with the lambda as its only
 * state.
 */
package com.cyrerio.uni.business.home

import androidx.lifecycle.Observer
import functional.FunctionAdapter

// Observer that forwards to a function and compares equal by that function
class ObserverFunctionWrapper(private val function: ObserveBindingLambda) : Observer<Any?>,
    FunctionAdapter {
    override fun getFunction(): Function<*> {
        return function
    }

    /**
     * Any object that is both an Observer and a FunctionAdapter matches when its function equals
     * this one, so two wrappers over one lambda are interchangeable; hashCode uses the same
     * function to agree with this.
     */
    override fun equals(other: Any?): Boolean {
        var equal = false;
        if (other is Observer<*> && other is FunctionAdapter) {
            val otherFunction = other.getFunction()
            equal = function == otherFunction
        }
        return equal
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

}
