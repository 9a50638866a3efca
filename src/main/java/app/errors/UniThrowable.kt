/*
 * Wraps a cause with an error code and message for tracker records.
 */
package app.errors

class UniThrowable(val uniErrCode: String, val uniErrMessage: String, causeThrowable: Throwable) : Throwable(causeThrowable)
