/*
 * Declares brand, category and coupon count routes that lack the "/Api" prefix; as host-rooted
 * paths they depend only on the host of this interface's base URL.
 */
package app.api

import retrofit2.http.Body
import retrofit2.http.POST

import io.reactivex.rxjava3.core.Single

import com.zenvotor.mobile.net.models.GiftCatBrandVO
import com.zenvotor.mobile.net.models.GiftCouponVO
import com.zenvotor.mobile.net.models.base.ResponseData

interface GiftBrandApi {
	@POST("/brand/ajax/getBrandList")
	fun getGiftBrandList(@Body hashMap: HashMap<String, Any>): Single<ResponseData<GiftCatBrandVO>>

	@POST("/brand/ajax/getCategoryList")
	fun getGiftCategoryList(@Body hashMap: HashMap<String, Any>): Single<ResponseData<GiftCatBrandVO>>

	/**
	 * Takes HashMap<String, String>, so every body value must already be a string.
	 */
	@POST("/myPage/ajax/getCouponCnt")
	fun getGiftCouponCount(@Body hashMap: HashMap<String, String>): Single<ResponseData<GiftCouponVO>>
}
