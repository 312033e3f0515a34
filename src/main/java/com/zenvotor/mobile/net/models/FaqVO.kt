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

    companion object {
        // Hidden-string holder: decodes nothing, returns its argument as it is
        @JvmStatic
        fun decode(value: Any?): String = value as String
    }
}
