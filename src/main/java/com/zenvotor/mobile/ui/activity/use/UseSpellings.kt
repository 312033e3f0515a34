package com.zenvotor.mobile.ui.activity.use

import app.session.SessionManager
import app.ui.binding.IncludedBinding
import com.bumptech.glide.request.RequestOptions
import com.zenvotor.mobile.net.models.AccountInfo
import com.zenvotor.mobile.net.models.TermsVO
import com.zenvotor.mobile.net.models.UsePlaceVO

// The names the use/ screens call things by, for the members the models, bindings and the session hold.

/** The envelope as the view models here take it (any data). */
typealias ResponseData = com.zenvotor.mobile.net.models.base.ResponseData<*>

@Suppress("UNCHECKED_CAST")
fun <T> ResponseData.getData(): T? = data as T?

/** The member number or amount as the partner routes take it: digits only. */
fun String.formatPinCode(): String = filter { it.isDigit() }

var SessionManager.isAuthorized: Boolean
    get() = authorized
    set(value) { authorized = value }

val TermsVO.termsContent: String? get() = termsCont

val AccountInfo.isEnabled: Boolean get() = enabled
val AccountInfo.userAuthKey: String get() = userKey

val UsePlaceVO.androidStoreUrl: String? get() = androidUrl
val UsePlaceVO.siteLink: String? get() = siteUrl
val UsePlaceVO.infoBody: String? get() = infoText
val UsePlaceVO.placeName: String get() = usePlaceName
val UsePlaceVO.imageUrl: String? get() = imgUrl
val UsePlaceVO.infoImage: String? get() = infoImgUrl

val IncludedBinding.titleView get() = titleText
val IncludedBinding.emptyView get() = loadingView

fun RequestOptions.defaults(): RequestOptions = this

val com.zenvotor.mobile.net.models.ExchangeInfoVO.exchangeTaxAmtText: String get() = getExchangeTaxAmtText()
val com.zenvotor.mobile.net.models.ExchangeInfoVO.exchangeTaxAmtValue: Double get() = exchangeTaxAmt

val com.zenvotor.mobile.net.models.ExchangeInfoVO.exchangeAmtList get() = list
val com.zenvotor.mobile.net.models.ExchangeInfoVO.exchangeMinAmtValue: Int get() = exchangeMinAmt
val com.zenvotor.mobile.net.models.ExchangeInfoVO.exchangeMinAmtUnitValue: Int get() = exchangeMinAmtUnit

val SessionManager.cachedUser: com.zenvotor.mobile.net.models.UserVO? get() = getCachedUser()
val com.zenvotor.mobile.net.models.UserVO.cashBalanceValue: String? get() = cashBalance

val IncludedBinding.exchangePointClose get() = closeButton
val IncludedBinding.exchangePointTitle get() = titleText

// the exchange screen's buttons in its layout (activity_exchange_point)
val app.ui.binding.ShimmerListBinding2.submitClub get() = titleView
val app.ui.binding.ShimmerListBinding2.clearClub get() = avatarView
val app.ui.binding.ShimmerListBinding2.amountGuideView get() = descView
val app.ui.binding.ShimmerListBinding2.maxPointsView get() = dateView

/** The confirm screen submits the partner it was handed. */
fun UseViewModel.submit(context: android.content.Context, value: String, item: ExchangeSource.Item, value2: String?, value3: String?) =
    submit(context, value, item.category, value2, value3)
