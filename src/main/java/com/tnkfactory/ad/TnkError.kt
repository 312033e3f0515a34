package com.tnkfactory.ad

import androidx.annotation.Keep

/**
 * The error generated in the sdk.
 */
@Keep
class TnkError(
    /**
     * The error code
     */
    val code: Int = 200,
    /**
     * The error message.
     */
    override val message: String = "",
    /**
     * The root cause.
     */
    override val cause: Throwable? = null,
) :
    Throwable()
