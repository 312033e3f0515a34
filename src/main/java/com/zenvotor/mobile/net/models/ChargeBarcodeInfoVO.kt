/*
 * Holds one barcode's two identifier strings and its list of BarcodeUseInfo entries as mutable
 * Gson-mapped fields. The getters, setters, destructuring components, copy, equality, hashing and
 * toString all read or write those same three fields. The companion decoder turns XOR-encoded
 * strings back into text by walking from the last character towards the first.
 */
package com.zenvotor.mobile.net.models

import com.zenvotor.mobile.ui.activity.use.UseRouteState
import com.google.gson.annotations.SerializedName

class ChargeBarcodeInfoVO(
    @SerializedName("")
    private var accCdBarcodeNo: String,
    @SerializedName("barcodeNo")
    private var barcodeNo: String,
    @SerializedName("StoreList")
    private var storeList: List<BarcodeUseInfo>,
) {
    fun getBarcodeAccCd(): String {
        return accCdBarcodeNo
    }

    fun getBarcodeNoText(): String {
        return barcodeNo
    }

    fun getUseList(): List<BarcodeUseInfo> {
        return storeList
    }

    fun setBarcodeAccCd(s: String) {
        accCdBarcodeNo = s
    }

    fun setBarcodeNo(s: String) {
        barcodeNo = s
    }

    fun setUseList(l: List<BarcodeUseInfo>) {
        storeList = l
    }

    operator fun component1(): String {
        return accCdBarcodeNo
    }

    operator fun component2(): String {
        return barcodeNo
    }

    operator fun component3(): List<BarcodeUseInfo> {
        return storeList
    }

    fun copy(
        s: String = accCdBarcodeNo,
        barcode: String = barcodeNo,
        l: List<BarcodeUseInfo> = storeList,
    ): ChargeBarcodeInfoVO {
        return ChargeBarcodeInfoVO(s, barcode, l)
    }

    /**
     * Fields are compared in declaration order. The list comparison uses List equality, so element
     * order and each BarcodeUseInfo's own equals both affect the result.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ChargeBarcodeInfoVO) {
            return false
        }
        if (accCdBarcodeNo != other.accCdBarcodeNo) {
            return false
        }
        if (barcodeNo != other.barcodeNo) {
            return false
        }
        if (storeList != other.storeList) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // This is the usual 31-based chain. With hash codes a, b and c for accCdBarcodeNo,
        // barcodeNo and storeList, the result is a*961 + b*31 + c, which equals (a*31 + b)*31 + c.
        // Int overflow wraps silently.
        return storeList.hashCode().plus(barcodeNo.hashCode().times(31)).plus(accCdBarcodeNo.hashCode().times(961))
    }

    override fun toString(): String {
        // Labels decoded by other classes' decoders are interleaved with the three field values,
        // and a closing ')' ends the text.
        return buildString {
            append(CashInfo.decryptString(""))
            append(accCdBarcodeNo)
            append(UseRouteState.decodeString(""))
            append(barcodeNo)
            append(CashInfo.decryptString(""))
            append(storeList)
            append(')')
        }
    }

    companion object {
        // Reverses the XOR encoding, walking from the end with two alternating keys
        @JvmStatic
        fun decodeString(o: Any?): String {
            // The cast throws when the argument is null or is not a String.
            val s = o as String
            val length = s.length
            val chars = CharArray(length)
            // Characters are decoded in pairs from the end. The last index uses 0x53 and the index
            // before it uses 0x3e. For length 4, indices 3, 2, 1 and 0 get 0x53, 0x3e, 0x53 and
            // 0x3e. For length 3, index 0 gets 0x53, and the prev < 0 check then ends the loop.
            var i = length - 1
            while (i >= 0) {
                val current = s[i]
                val prev = i - 1
                chars[i] = (current.code xor 0x53).toChar()
                if (prev < 0) {
                    break
                }
                i -= 2
                chars[prev] = (s[prev].code xor 0x3e).toChar()
            }
            return String(chars)
        }
    }

}
