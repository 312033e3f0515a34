package app.util

import constants.ChargeSource

/** Text that goes into requests: PINs, passwords, tokens. */
object PinFormatter {

    @JvmStatic
    fun orEmpty(value: String?): String = value ?: ""

    /** The value as it is sent: without surrounding blanks, empty when absent. */
    @JvmStatic
    fun format(value: String?): String = value?.trim() ?: ""

    /** The device id the PIN login is sent with. */
    @JvmStatic
    fun encodeId(value: String?): String = format(value)

    /** A PIN as it is registered and checked: one-way encoded (SHA-256, hex). */
    @JvmStatic
    fun encodePin(pin: String): String = InputFilters.Factory.encrypt(pin)

    /** A device value as it is sent: one-way encoded. */
    @JvmStatic
    fun hash(value: String): String = InputFilters.Factory.encrypt(value)

    /** A value encrypted under one of the app's keys: one-way encoded together with the key's name. */
    @JvmStatic
    fun encrypt(value: String, key: ChargeSource.CipherKey): String = InputFilters.Factory.encrypt(key.name + ":" + value)

    // Hidden-string holder: decodes nothing, returns its argument as it is
    @JvmStatic
    fun decode(value: Any?): String = value as String
}
