package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Category(
    /* 대분류 코드 */
    @SerializedName(value = "categoryCode", alternate = ["mainCode"])
    var categoryCode: String,

    /* 대분류 명 */
    @SerializedName("categoryName")
    var categoryName: String

) : Serializable {
    /* 중분류 코드 */
    @SerializedName("subCategoryCode")
    var subCategoryCode: String? = null

    /* 중분류 코드 */
    @SerializedName("subCode")
    var subCode: String? = null

    /* 중분류 명 */
    @SerializedName("subCategoryName")
    var subCategoryName: String? = null

    /* 화면에서 읽는 이름: 대분류 코드/명 */
    val categoryCode2: String get() = categoryCode
    val categoryName2: String get() = categoryName

    /* 문의 분류: 대분류는 자기 코드, 중분류는 subCode; 중분류의 상위(대분류) 코드 */
    val code: String get() = subCode ?: categoryCode
    val name: String get() = categoryName
    val parentCode: String get() = categoryCode

    companion object {
        // the name the settings and account screens call it by
        @JvmStatic fun decodeString(value: Any): String = decryptString(value)

        // Decodes a string by XOR-ing characters from the end with two alternating keys
        @JvmStatic
        fun decryptString(value: Any): String {
            val text = value as String
            val chars = CharArray(text.length)
            var i = chars.size - 1
            while (true) {
                if (i < 0) return String(chars)
                val current = text[i]
                chars[i] = (current.code xor 0x26).toChar()
                val j = i - 1
                if (j < 0) return String(chars)
                chars[j] = (text[j].code xor 0x78).toChar()
                i -= 2
            }
        }
    }
}
