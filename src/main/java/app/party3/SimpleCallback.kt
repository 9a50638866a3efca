package app.party3

/**
 * Result of a party request that carries no data. The party API reports a failure through
 * onError; the callbacks name their failure handler onError, onFailure or onFail, so each one
 * passes the failure on to the next and the one a callback overrides is the one that runs.
 */
interface SimpleCallback<T> {
    fun onSuccess()

    fun onError(code: Int, msg: String) {
        onFailure(code, msg)
    }

    fun onFailure(code: Int, message: String?) {
        onFail(code, message)
    }

    fun onFail(code: Int, message: String?) {
    }
}
