/*
 * Holds one gift-sending record that Gson maps from JSON through the SerializedName keys, and
 * provides a static string decoder. The record is Serializable, so it can be passed whole. Its two
 * flags are declared outside the constructor, so equals, hashCode, toString and copy ignore them.
 * The flags start as false and true and change only through their setters.
 */
package com.zenvotor.mobile.net.models

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SendGiftVO(
    @SerializedName("recvNm") var recipientName: String,
    @SerializedName("recvTel") var recipientPhone: String,
    @SerializedName("recvEmail") var recipientEmail: String,
    @SerializedName("msgCompany") var messageCompany: String,
    @SerializedName("recvResult") var receiveResult: String,
    @SerializedName("sendStat") var sendStatus: String,
    @SerializedName("sendCnt") var sendCount: String,
    @SerializedName("useYn") var useFlag: String,
    @SerializedName("saleAmt") var saleAmount: String,
    @SerializedName("prodSno") var productSerial: String,
    @SerializedName("sendType") var sendType: String,
    @SerializedName("pinNo") var pinNumber: String
) : Serializable {

    private var decodingFlag = false
    private var validFlag = true

    fun setFlagged(flag: Boolean) {
        this.decodingFlag = flag
    }

    fun isFlagged(): Boolean {
        return decodingFlag
    }

    fun setValid(valid: Boolean) {
        this.validFlag = valid
    }

    fun isValid(): Boolean {
        return validFlag
    }

    companion object {
        // Reverses the XOR obfuscation: characters are processed from the end with alternating keys.
        @JvmStatic
        fun decodeString(encoded: Any): String {
            // The cast throws ClassCastException for any argument that is not a String.
            val original = encoded as String
            val n = original.length
            val result = CharArray(n)
            // The loop walks from the last index with alternating keys. For length 3, indexes 2, 1
            // and 0 are XORed with 0x67, 0x70 and 0x67.
            var i = n - 1
            while (i >= 0) {
                result[i] = (original[i].code xor 0x67).toChar()
                // This check ends odd-length input after index 0. Empty input never enters the
                // loop and returns an empty string.
                if (--i < 0) break
                result[i] = (original[i].code xor 0x70).toChar()
                --i
            }
            return String(result)
        }
    }
}
