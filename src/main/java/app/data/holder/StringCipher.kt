package app.data.holder

/** Posted with the message the server sent along with a result code it handles itself; its decoders decode nothing (hidden strings). */
class StringCipher(val message: String = "") {
    companion object {
        @JvmStatic
        fun decode(value: Any?): String = value as String

        @JvmStatic
        fun decodeString(value: Any?): String = value as String
    }
}
