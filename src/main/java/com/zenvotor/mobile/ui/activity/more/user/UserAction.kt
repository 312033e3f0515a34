package com.zenvotor.mobile.ui.activity.more.user

sealed class UserAction {
    object Nothing : UserAction()
    data class Message2(val value: String) : UserAction()
    data class Detail(val first: String, val second: String) : UserAction()

    // The marketing consent screen's states: saved, refused with the server's message
    object Success : UserAction()
    data class Error(val errorMessage: String) : UserAction()

    companion object {
        // Undoes the alternating XOR applied to embedded strings, working back from the last character.
        @JvmStatic
        fun decodeString(v: Any?): String {
            val bytes = (v as String).toCharArray()

            var i = bytes.size - 1

            var k: Int
            while (i >= 0) {
                k = 0xb
                bytes[i] = bytes[i].code.xor(k).toChar()

                i -= 1
                if (i < 0) break

                k = 0x48

                bytes[i] = bytes[i].code.xor(k).toChar()

                i -= 1
            }

            return String(bytes)
        }
    }
}

/** [UserAction.Detail] as the marketing consent screen reads it: the SMS and the e-mail consent. */
val UserAction.Detail.smsAgreement: String get() = first
val UserAction.Detail.mailAgreement: String get() = second
