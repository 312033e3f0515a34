/*
 * Shows how an app calls the NasWall entry points: initializing against either server, setting the
 * theme, opening the offer wall as a popup or embedded in a parent view, opening customer service,
 * and querying points, items, purchases, ads, ad descriptions and joins. Each method forwards
 * fixed arguments to one NasWall call, apart from setIsDarkTheme, which makes two. The result
 * callbacks are left empty, so any error or data they deliver is dropped.
 */
package kr.veltefen.naswallkit.sample

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import kr.veltefen.naswallkit.NasWall
import kr.veltefen.naswallkit.define.NasWallAdInfo
import kr.veltefen.naswallkit.define.NasWallAdListType

object Sample {
    /**
     * Both initializers pass false and forward isPreview; they differ in the NasWall method called
     * and in the third argument, a member ID here versus member data below.
     */
    fun initializeNasServer(context: Context, isPreview: Boolean) {
        // LIVE 서버 연결
        NasWall.initializeNasServer(
            context,
            "32자리 앱 Key",
            "회원 ID",
            false,
            isPreview
        ) { error ->

        }
    }

    fun initializeDeveloperServer(context: Context, isPreview: Boolean) {
        // DEVELOPER 서버로 연결
        NasWall.initializeDeveloperServer(
            context,
            "32자리 앱 Key",
            "회원 데이터",
            false,
            isPreview
        ) { error ->

        }
    }

    /**
     * Calls setIsDarkTheme twice in a row, first with false and then with true, to show both
     * values.
     */
    fun setIsDarkTheme() {
        // 라이트 모드 사용.
        NasWall.setIsDarkTheme(false)

        // 다크 모드 사용.
        NasWall.setIsDarkTheme(true)
    }

    fun debugPreviewDataForceFail() {
        // 프리뷰 데이터 강제 실패
        NasWall.debugPreviewDataForceFail(true)
    }

    fun openPopupOfferWall(activity: Activity) {
        // 팝업 형태의 오퍼월 오픈
        NasWall.openPopupOfferWall(activity, { error ->

        }) {

        }
    }

    fun embedOfferWall(activity: Activity, parent: ViewGroup) {
        // 임베드 형태 오퍼월 오픈
        NasWall.embedOfferWall(activity, parent) { error ->

        }
    }

    fun openCs(activity: Activity) {
        // 고객센터 오픈
        NasWall.openCs(activity, { error ->

        }) {

        }
    }

    fun userPoint() {
        NasWall.userPoint { point, error ->

        }
    }

    fun totalPoint() {
        NasWall.totalPoint { point, error ->

        }
    }

    fun itemList() {
        NasWall.itemList { items, error ->

        }
    }

    fun purchaseItem(itemId: Int) {
        // 상품 번호로 구매
        NasWall.purchaseItem(itemId, 1) { result, error ->

        }
    }

    fun adList() {
        NasWall.adList(NasWallAdListType.BASIC) { ads, error ->

        }
    }

    fun adDescription(adInfo: NasWallAdInfo) {
        NasWall.adDescription(adInfo) { adDes, error ->

        }
    }

    fun joinAd(activity: Activity, adInfo: NasWallAdInfo) {
        NasWall.joinAd(activity, adInfo) { error ->

        }
    }
}
