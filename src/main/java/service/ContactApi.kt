/*
 * Forwards gift category, brand and coupon-count requests to a GiftBrandApi client built once
 * against the CONTACT endpoint URL, returning each Single unchanged.
 */
package service

import io.reactivex.rxjava3.core.Single
import app.api.GiftBrandApi
import com.zenvotor.mobile.net.ApiConfig
import com.zenvotor.mobile.net.RetrofitCreator
import com.zenvotor.mobile.net.models.GiftCatBrandVO
import com.zenvotor.mobile.net.models.GiftCouponVO
import com.zenvotor.mobile.net.models.base.ResponseData
import java.util.HashMap

object ContactApi {

    val instance: ContactApi get() = this

    private val api: GiftBrandApi =
        RetrofitCreator.createServiceForUrl(GiftBrandApi::class.java, ApiConfig.Endpoint.CONTACT.url)

    fun getGiftCategoryList(params: HashMap<String, Any>): Single<ResponseData<GiftCatBrandVO>> {
        return api.getGiftCategoryList(params)
    }

    fun getGiftBrandList(params: HashMap<String, Any>): Single<ResponseData<GiftCatBrandVO>> {
        return api.getGiftBrandList(params)
    }

    /**
     * Unlike the other two methods, this one takes a map of String values, so callers must turn
     * numbers or flags into text before the call.
     */
    fun getGiftCouponCount(params: HashMap<String, String>): Single<ResponseData<GiftCouponVO>> {
        return api.getGiftCouponCount(params)
    }
}
