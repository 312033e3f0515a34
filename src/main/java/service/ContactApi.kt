package service

import S4.k_2
import app.api.GiftBrandApi
import com.zenvotor.mobile.net.ApiConfig
import com.zenvotor.mobile.net.RetrofitCreator
import java.util.HashMap

object ContactApi {

    private val api: GiftBrandApi =
        RetrofitCreator.createServiceForUrl(GiftBrandApi::class.java, ApiConfig.Endpoint.CONTACT.url)

    fun getContact(params: HashMap<String, Any>): k_2 {
        return api.getGiftCategoryList(params)
    }

    fun addContact(params: HashMap<String, Any>): k_2 {
        return api.getGiftBrandList(params)
    }

    fun deleteContact(params: HashMap<String, Any>): k_2 {
        return api.getGiftCouponCount(params)
    }
}
