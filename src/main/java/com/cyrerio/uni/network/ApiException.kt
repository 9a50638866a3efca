package com.cyrerio.uni.network

/**
 * Thrown when the server answers with an IResult whose code is not 0; carries that code and
 * message.
 */
class ApiException(val errorCode: Int, val errorMsg: String?) : RuntimeException(errorMsg)
