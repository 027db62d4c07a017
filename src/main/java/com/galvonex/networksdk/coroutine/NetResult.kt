package com.galvonex.networksdk.coroutine

import com.galvonex.networksdk.exception.NetworkException

/**
 * What a suspended request resumes with: its data, or the exception that stopped it.
 */
sealed class NetResult<out T> {

    data class Success<out T>(val data: T) : NetResult<T>() {
        val value: T
            get() = data
    }

    data class Failure(val exception: NetworkException) : NetResult<Nothing>()
}
