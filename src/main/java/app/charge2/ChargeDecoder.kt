package app.charge2

// Hidden-string holder: decodes nothing, returns its argument as it is
object ChargeDecoder {
    @JvmStatic
    fun decode(value: Any?): String = value as String
}
