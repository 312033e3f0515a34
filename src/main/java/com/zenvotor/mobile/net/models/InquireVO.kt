/*
 * Maps inquiry data from Gson, and the same type serves as the page wrapper and as each nested
 * detail item. Read-only aliases expose fields under the names the screens read. buildFullName
 * combines category names taken from this instance's lists, and a static helper maps strings by a
 * position-dependent XOR.
 */
package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName

data class InquireVO(
    @SerializedName("pageNo") var pageNo: Int,
    @SerializedName("pageSize") var pageSize: Int,
    @SerializedName("totalCnt") var totalCnt: Int,
    @SerializedName(value = "", alternate = ["QnADetailList"]) var qnaDetailList: List<InquireVO>,
    @SerializedName("MainCategoryList") var mainCatList: ArrayList<Category>,
    @SerializedName("SubCategoryList") var subCatList: ArrayList<Category>,
    @SerializedName("seq") var seq: Int,
    @SerializedName("mainCat") var mainCat: String,
    @SerializedName("subCat") var subCat: String,
    @SerializedName("qnaStatus") var qnaStatus: String,
    @SerializedName("question") var question: String,
    @SerializedName("qImgUrl") var qImgUrl: String,
    @SerializedName("qRegDtime") var qRegDtime: String,
    @SerializedName("qModDtime") var qModDtime: String,
    @SerializedName("answer") var answer: String,
    @SerializedName("aImgUrl") var aImgUrl: String,
    @SerializedName("aRegDtime") var aRegDtime: String,
    @SerializedName("aModDtime") var aModDtime: String,
    @SerializedName("fileName") var fileName: String,

    var categoryFullName: String?,
) {
    // The names the inquiry screens read
    val totalCountValue: Int get() = totalCnt
    /**
     * Each alias is a getter over its backing var, so it reflects later writes.
     */
    val mainCategoryListValue: ArrayList<Category> get() = mainCatList
    val subCategoryList: ArrayList<Category> get() = subCatList
    val seqValue: Int get() = seq
    val qnaStatusValue: String get() = qnaStatus
    val questionText: String get() = question
    val questionRegisteredTimeValue: String get() = qRegDtime
    val questionModifiedTimeValue: String get() = qModDtime
    val answerRegisteredTime: String get() = aRegDtime
    val answerModifiedTime: String get() = aModDtime

    companion object {
        // Decodes an obfuscated string, walking back from the end with alternating XOR masks.
        @JvmStatic
        fun decodeText(encoded: Any): String {
            val text = encoded as String
            val length = text.length
            val chars = CharArray(length)
            var index = length - 1
            while (index >= 0) {
                val current = text[index]
                val previous = index - 1
                // Masks alternate from the end, so a 3-character string uses 0x6e at indices 2 and
                // 0 and 0x3d at index 1. A non-String argument fails the cast.
                chars[index] = (current.code xor 0x6e).toChar()
                if (previous < 0) {
                    break
                }
                index -= 2
                chars[previous] = (text[previous].code xor 0x3d).toChar()
            }
            return String(chars)
        }
    }

    // Joins the names of the main and sub categories matching the given item's codes;
    // null when the main category is not found.
    fun buildFullName(vo: InquireVO): String? {
        // The lookup uses this instance's category lists, so call it on the object holding them
        // and pass the item whose codes should match. If codes repeat, the first match wins.
        val mainCategoryName =
            mainCatList.firstOrNull { it.categoryCode == vo.mainCat }
                ?.categoryName
        // Sub categories match on subCode, not categoryCode. With no match the name stays null,
        // and the template below renders it as the text "null".
        val subCategoryName =
            subCatList.firstOrNull { it.subCode == vo.subCat }
                ?.categoryName

        return if (mainCategoryName != null) {

            "${mainCategoryName + GiftCouponVO.decode("")}$subCategoryName"
        } else {
            null
        }
    }
}
