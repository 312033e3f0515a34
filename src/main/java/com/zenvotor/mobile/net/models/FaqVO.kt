package com.zenvotor.mobile.net.models

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

data class FaqVO(
        @SerializedName(value = "CategoryList") var categoryList: ArrayList<Category>,
        @SerializedName(value = "SubCategoryList") var subCategoryList: ArrayList<Category>,
        @SerializedName(value = "FaqList") var faqList: List<FaqVO>,
        @SerializedName(value = "faqId") var faqId: Int,
        @SerializedName(value = "category") var category: String,
        @SerializedName(value = "categoryName") var categoryName: String,
        @SerializedName(value = "subCategory") var subCategory: String,
        @SerializedName(value = "subCategoryName") var subCategoryName: String,
        @SerializedName(value = "title") var title: String,
        @SerializedName(value = "content") var content: String
) {
        public var flag: Boolean = false

    // The names the FAQ screen reads
    val categoryListAlias: ArrayList<Category> get() = categoryList
    val categoryNameAlias: String get() = categoryName

    companion object {
        // the name the settings and account screens call it by
        @JvmStatic fun decodeString(value: Any?): String = decode(value)

        // Hidden-string holder: decodes nothing, returns its argument as it is
        @JvmStatic
        fun decode(value: Any?): String = value as String
    }
}
