/*
 * Fetches a placement's ad list and reports the outcome to the placement view. A request error
 * goes to NotifyLoadFailed, and a nonzero result code or a parse failure goes to the listener's
 * didFailedToLoad. Any other result state goes to NotifyUnknownError. On success, the view's
 * pubInfo and adList are filled and then NotifyDataLoaded runs. Every notice runs on the main
 * dispatcher, while parsing stays on the caller's dispatcher.
 */
package com.tnkfactory.ad.basic

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.tnkfactory.ad.off.data.AdListVo
import com.tnkfactory.ad.off.data.isCorrectItem
import com.tnkfactory.ad.repository.rpc.parser.AdListParser
import com.tnkfactory.ad.rwd.CampaignType
import com.tnkfactory.ad.rwd.TnkCore
import com.tnkfactory.ad.rwd.data.ResultState
import com.tnkfactory.framework.vo.ValueObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Loads the ad list of a placement and fills the placement view with the matching items.
class PlacementAdListLoadCoroutine(
    private val placementId: String,
    private val adPlacementView: AdPlacementView
) {

    suspend fun invoke() {
        val jsonResp = TnkCore.serviceTask.getPlacementAdList(placementId)
        when (jsonResp) {
            is ResultState.Error -> {
                withContext(Dispatchers.Main) {
                    NotifyLoadFailed(
                        adPlacementView,
                        placementId,
                        jsonResp
                    ).invoke()
                }
            }

            is ResultState.Success -> {
                try {
                    val valueObject: ValueObject = jsonResp.value as ValueObject
                    // The casts assume result is an object holding an Int ret_cd. A missing key or
                    // another type throws, and the catch below reports that as a load failure.
                    val retCode: Int = (valueObject.get("result") as ValueObject).get("ret_cd") as Int
                    if (retCode != 0) {
                        // 0:성공
                        Log.d(
                            "TNK_AD",
                            com.tnkfactory.ad.rwd.data.constants.ErrorCodes.getErrorMessage(
                                retCode
                            )
                        )
                        // This runs on Main, like the notices in the other branches.
                        withContext(Dispatchers.Main) {
                            adPlacementView.placementEventListener?.didFailedToLoad(placementId)
                        }
                    } else {
                        adPlacementView.pubInfo = AdListParser.parsePlacementPubInfo(
                            valueObject.get("pub_info") as ValueObject
                        )
                        // Ads that isCorrectItem rejects are dropped, and the rest are ordered by
                        // the view's sortWeight, highest first; for example, weights 1, 5 and 3
                        // give the order 5, 3, 1. The result is appended to adList, not swapped
                        // in.
                        AdListParser.parseAdListItem(valueObject.get("ad_list") as ValueObject)
                            .asSequence()
                            .filter { isCorrectAd(adPlacementView, it) }
                            .sortedByDescending { adPlacementView.sortWeight(it) }
                            .toList().also { list ->
                            adPlacementView.adList.addAll(list)
                            try {
                                // pubInfo was set just above, so its ctype_surl decides whether
                                // campaign types are refreshed. If pubInfo or ctype_surl is null,
                                // the value is empty and nothing is refreshed. Failures here are
                                // printed and do not block the data-loaded notice.
                                val ctypeSurl: String = getCtypeSurl(
                                    adPlacementView
                                )
                                if (!TextUtils.isEmpty(ctypeSurl)) {
                                    CampaignType.updateCampaignType(
                                        adPlacementView.context,
                                        ctypeSurl
                                    )
                                }
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }

                            // Unlike the other branches, this notice is launched rather than
                            // awaited, so invoke can return before it runs.
                            adPlacementView.lifecycleScope.launch(Dispatchers.Main) {
                                NotifyDataLoaded(
                                    adPlacementView,
                                    placementId
                                ).invoke()
                            }
                        }

                    }
                } catch (e2: java.lang.Exception) {
                    // Any cast or parse failure above ends up here and is reported as a load
                    // failure. pubInfo may already be set by then.
                    e2.printStackTrace()
                    withContext(Dispatchers.Main) {
                        adPlacementView.placementEventListener?.didFailedToLoad(placementId)
                    }
                }
            }

            else -> {
                // Reached for a ResultState that is neither Error nor Success.
                withContext(Dispatchers.Main) {
                    NotifyUnknownError(adPlacementView).invoke()
                }
            }
        }
    }

    companion object {
        private fun isCorrectAd(adPlacementView: AdPlacementView, AdListVo: AdListVo): Boolean {
            return isCorrectItem(AdListVo, adPlacementView.getContext())
        }

        private fun getCtypeSurl(adPlacementView: AdPlacementView): String {
            return adPlacementView.pubInfo?.ctype_surl ?: ""
        }
    }
}
