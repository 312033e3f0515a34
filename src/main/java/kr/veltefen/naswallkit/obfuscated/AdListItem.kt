/*
 * One ad entry built by AdListLoader.parseData from one object of the ad list JSON. Category, join
 * status, charge, type and time-charge fields arrive as numeric ids and are turned into lookup
 * values before they are stored. The package name lists are read-only copies.
 */
package kr.veltefen.naswallkit.obfuscated

import kr.veltefen.naswallkit.define.NasWallAdCategory

class AdListItem(
    val adCategoryId: NasWallAdCategory,
    val adId: Int,
    val adJoinStatusId: AdJoinStatus,
    val adKey: String,
    val adTypeChargeId: AdTypeCharge,
    val adTypeId: ValueTextDecoder,
    val iconUrl: String,
    val installedPackageName: List<String>,
    val notInstalledPackageName: List<String>,
    val missionText: String,
    val isOneClickLaunch: Boolean,
    val marketKey: String,
    offerWallDisplayPrice: String,
    val packageId: String,
    val priceText: String,
    val rewardAmount: Int,
    val rewardUnit: String,
    val timeChargeTypeId: TimeChargeType,
    val title: String,
    val urlScheme: String
)
