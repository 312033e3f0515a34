package kr.veltefen.naswallkit.obfuscated

/**
 * Path values for API endpoints; installCheckList goes with initInfo to NasWallHelper.buildUrl to
 * form the request URL.
 */
data class ApiInitPathInfo(

    /** 오퍼월 */
    val offerWall: String,

    /** 고객센터 */
    val offerWallCs: String,

    /** 광고 목록 */
    val adList: String,

    /** 광고 목록 (금액) */
    val adListMoney: String,

    /** 광고소개 */
    val adDescription: String,

    /** 참여 */
    val adJoin: String,

    /** 완료 */
    val adComplete: String,

    /** 유저 포인트 */
    val userPoint: String,

    /** 상품 목록 */
    val itemList: String,

    /** 상품 구매 */
    val purchaseItem: String,

    val installCheckList: String,
)
