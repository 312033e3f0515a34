/*
 * Models a gift category or brand entry that Gson builds from JSON; its nullable list holds
 * entries of this same type, so one response can nest them.
 */
package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName

/**
 * list is nullable, so check it before iterating; it stays null when its key is absent.
 */
data class GiftCatBrandVO(
        @SerializedName(value = "list") var list: List<GiftCatBrandVO>?,
        @SerializedName(value = "menuCategoryCode") var menuCategoryCode: Int,
        @SerializedName(value = "level1Code") var level1Code: String,
        @SerializedName(value = "level1Name") var level1Name: String,
        @SerializedName(value = "level2Code") var level2Code: String,
        @SerializedName(value = "level2Name") var level2Name: String,
        @SerializedName(value = "imgUrlm") var imgUrlm: String,
        @SerializedName(value = "") var imgUrl1m: String,
        @SerializedName(value = "subOrdering") var subOrdering: Int,
        @SerializedName(value = "fullUrl") var fullUrl: String
)
