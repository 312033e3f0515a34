package app.api

import retrofit2.http.Body as a_2
import retrofit2.http.POST as o_2

import io.reactivex.rxjava3.core.Single as k_2

import com.zenvotor.mobile.net.models.GiftCatBrandVO
import com.zenvotor.mobile.net.models.GiftCouponVO
import com.zenvotor.mobile.net.models.base.ResponseData

/**
 * These paths have no "/Api" prefix and use lowercase segments, unlike the other interfaces.
 */
interface GiftBrandApi {
	@o_2("/brand/ajax/getBrandList")
	fun getGiftBrandList(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<GiftCatBrandVO>>

	@o_2("/brand/ajax/getCategoryList")
	fun getGiftCategoryList(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<GiftCatBrandVO>>

	/**
	 * This map is typed HashMap<String, String>, unlike the HashMap<String, Any> used everywhere
	 * else.
	 */
	@o_2("/myPage/ajax/getCouponCnt")
	fun getGiftCouponCount(@a_2 hashMap: HashMap<String, String>): k_2<ResponseData<GiftCouponVO>>
}
