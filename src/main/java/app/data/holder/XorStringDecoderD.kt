package app.data.holder

/** Posted with the result code a charge page returns; its decoder decodes nothing (hidden strings). */
class XorStringDecoderD(val resultCode: Int = 0) {
    companion object {
        @JvmStatic
        fun decode(value: Any?): String = value as String
    }
}
