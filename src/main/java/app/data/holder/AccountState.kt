package app.data.holder

import constants.ChargeSource.AccountAction
import java.io.Serializable

/**
 * The result of an identity verification: the value the verification gave back and what it was for.
 * It is posted on the event bus when a verification completes and handed on to the next screen as an extra.
 */
data class AccountState(
    val message: String,
    val historyAction: AccountAction? = null,
) : Serializable {

    val action: AccountAction? get() = historyAction
    val accountAction: AccountAction? get() = historyAction

    /** The verification's result value, read under the name each step gives it. */
    val value: String get() = message
    val token: String get() = message
    val key: String get() = message
    val user: String get() = message
    val result: String get() = message
    val code: String get() = message
    val withdrawCode: String get() = message

    var phoneNumber: String? = null

    /** The member ID found by the verification, once known. */
    var keyword: String? = null

    val userId: String get() = keyword ?: ""
    val loginId: String? get() = keyword

    companion object {
        // Hidden-string holder: decodes nothing, returns its argument as it is
        @JvmStatic
        fun decode(value: Any?): String = value as String

        @JvmStatic
        fun decodeString(value: Any?): String = value as String
    }
}
