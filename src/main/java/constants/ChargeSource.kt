package constants

import android.content.Context
import android.content.Intent
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.BankVO
import com.zenvotor.mobile.net.models.BookPinVO
import com.zenvotor.mobile.net.models.CashHistoryVO
import strings.StringDecoder

/**
 * 충전 관련 상수 모음
 */
object ChargeSource {

    val instance: ChargeSource get() = this

    /** 마지막으로 붙여넣기 제안한 상품권 핀번호와 시각 */
    private var pastePin: String = ""
    private var pasteTime: Long = 0L

    /** 마지막으로 읽은 클립보드 쿠폰번호와 시각 */
    var lastClipboardText: String = ""
    var lastCheckedTime: Long = 0L

    fun lastPastePin(): String = pastePin

    fun lastPasteTime(): Long = pasteTime

    fun saveLastPastePin(pin: String) {
        pastePin = pin
    }

    fun saveLastPasteTime(time: Long) {
        pasteTime = time
    }

    /** 충전수단 그룹 (충전 메뉴의 일련번호)과 그 화면 */
    enum class ChargeKind(private val screen: String) {
        BARCODE("ChargeBarcodeActivity"),
        BOOK_GIFT("ChargeBookGiftActivity"),
        COUPON("ChargeExchangeGiftActivity"),
        POINT("ChargeExchangePointActivity"),
        SIMPLE_PAYMENT("ChargeSimplePaymentActivity"),
        FREE("FreeChargeActivity");

        val code: String get() = name

        /** 충전수단 화면의 클래스 이름 */
        fun screenName(): String = "com.zenvotor.mobile.ui.activity.charge.$screen"
    }

    /** 충전 메뉴 항목 → 충전수단 화면 */
    object Route {
        fun createIntent(context: Context, serialNumber: String, detailCode: String): Intent? {
            val kind = ChargeKind.values().firstOrNull { it.code == serialNumber } ?: return null
            val intent = Intent().setClassName(context, kind.screenName())
            // 화면마다 선택할 결제수단 코드를 읽는 키
            when (kind) {
                ChargeKind.COUPON -> intent.putExtra(BankVO.xorDecode(""), detailCode)
                ChargeKind.POINT -> intent.putExtra(StringDecoder.decode(""), detailCode)
                ChargeKind.SIMPLE_PAYMENT -> intent.putExtra(BookPinVO.decryptString(""), detailCode)
                else -> Unit
            }
            return intent
        }
    }

    /** 무료충전 오퍼월 */
    enum class FreePointType(val titleRes: Int, val descriptionRes: Int) {
        ADPOPCORN(R.string.free_point_adpopcorn, R.string.free_point_adpopcorn_desc)
    }

    /** 결과 화면 배너 위치 */
    enum class Exchange {
        RESULT;

        val code: String get() = name
    }

    /** 본인인증의 목적 (인증 화면들 사이에 전달) */
    enum class AccountAction {
        VERIFIED, RELOGIN, FIRST_LOGIN, FIND_ID, FIND_PASSWORD, JOIN, TRANSFER, VERIFY, RESET,
        PASSWORD_CHANGE, PASSWORD_AUTH, INFO_CHANGE, DORMANCY_RELEASE;

        val code: String get() = name
        val source: String get() = name
        fun value(): String = code
    }

    /** 비밀번호(PIN) 화면의 동작 */
    enum class AuthMode {
        LOGIN, PASSWORD, PASSWORD_SETUP, PIN_INPUT, PIN_SET, SIGN_UP;

        val code: String get() = name
    }

    /** What an auth screen is opened for (SessionManager.startAuthActivity) */
    enum class AuthType { LOGIN, VERIFY, IDENTITY, FIND_ID }

    /** 결과 화면(ResultActionActivity)의 종류: 제목과 두 버튼의 문구 */
    enum class ResultType(private val titleRes: Int, private val historyRes: Int, private val giftRes: Int) {
        AUTH(R.string.result_title_auth, R.string.result_history_auth, R.string.result_gift_auth),
        EXCHANGE(R.string.result_title_exchange, R.string.result_history_cash, R.string.result_gift_charge),
        CHARGE(R.string.result_title_charge, R.string.result_history_cash, R.string.result_gift_charge);

        fun title(context: Context): String = context.getString(titleRes)
        fun historyButtonText(context: Context): String = context.getString(historyRes)
        fun giftButtonText(context: Context): String = context.getString(giftRes)

        companion object {
            /** The password-reset result is an AUTH result (PasswordExpireActivity) */
            val PASSWORD_RESET get() = AUTH
        }
    }

    /** 로그인 방식 (로그인 요청의 loginType) */
    enum class LoginType(val code: String) { ID_PASSWORD("IDENTITY") }

    /** 로그인 뒤 비밀번호(PIN) 화면의 동작 */
    object Flow {
        val SIGN_IN get() = AuthMode.LOGIN
    }

    /** Keys of the values the app encrypts (SessionManager.buildRequestParams) */
    enum class CipherKey { SESSION }

    /** The kind of key a new member signs up with (sent with the registration). */
    enum class Key(val value: String) { DEFAULT("DEFAULT") }

    /** 본인인증 수단의 연결 방식 (인증수단 목록의 crtfcType) */
    enum class AuthKind {
        APP_LINK;

        fun value(): String = name
    }

    /** 결과 화면의 버튼 동작 */
    enum class Action {
        SUBMIT, DONE, PASSWORD_RESET
    }

    /** 약관 종류 */
    enum class TermsType {
        THIRD_PARTY;

        val code: String get() = name
    }

    /**
     * 메인 충전 탭의 하위 탭 (충전수단, 온라인/오프라인 사용처, 선물 브랜드). 탭 화면은 b/d/f/g 로,
     * 다른 화면은 CHARGE/ONLINE/GIFT/OFFLINE 으로 부른다. 탭 카드의 tag 가 key().
     */
    enum class ItemModel {
        b, d, f, g;

        fun key(): String = name

        fun iconResId(): Int = if (this == ONLINE) com.zenvotor.mobile.R.drawable.ic_place_online
        else com.zenvotor.mobile.R.drawable.ic_place_offline

        companion object {
            val CHARGE get() = b
            val ONLINE get() = d
            val GIFT get() = f
            val OFFLINE get() = g
        }
    }

    /** 재인증 후 바꾸는 설정 값 (메인 화면의 설정 요청) */
    interface Primary {
        val code: String
        val secret: String
    }

    interface Secondary {
        val secret: String
    }

    interface Keyed {
        fun key(): String
    }

    /** 1:1 문의의 답변 상태 (문의 목록/상세) */
    enum class QnaStatus(val code: String, val label: String) {
        WAITING("Waiting", "Waiting for an answer"),
        ANSWERED("Answered", "Answered");

        companion object {
            /** The label of the status [code]; the code itself when it is not known. */
            @JvmStatic
            fun labelOf(code: String?): String = values().firstOrNull { it.code == code }?.label ?: code.orEmpty()
        }
    }

    /** 캐시 내역 항목의 종류 (CashHistoryVO.cashProcCd / excptCd) */
    enum class Kind(val code: String, val type: String = "") {
        /** 약관이 붙은 캐시 충전: 상세는 충전 약관 웹 페이지 */
        CASH("CASH", "POLICY"),
        /** 취소할 수 있는 충전 */
        cashOnly("CHARGE"),
        /** 취소할 수 있는 출금 (포인트 전환) */
        withdrawal("EXCHANGE");

        /** 취소할 수 있는 캐시 항목 (충전 또는 출금) */
        fun matches(history: CashHistoryVO): Boolean =
            if (this == cashOnly) history.cashProcCd == code || history.cashProcCd == withdrawal.code else history.cashProcCd == code

        companion object {
            /** 상세 버튼을 보일 항목 */
            @JvmStatic
            fun isVisible(history: CashHistoryVO): Boolean = cashOnly.matches(history) || CASH.matches(history)
        }
    }

    /** 캐시 화면이 여는 웹 페이지 */
    enum class WebviewPageType(val value: String) {
        CHARGE_POLICY("mypage/chargePolicy"),
    }

    enum class Web(val url: String) {
        cashInfo("mypage/cashInfo"),
    }

    /** 선물 재전송 요청의 버전 */
    object V2 {
        fun value(): String = "V2"
    }

    /** 웹 결제 페이지 주소 */
    private fun webUrl(path: String): String =
        com.zenvotor.mobile.net.ApiConfig.Server.DEFAULT.baseUrl().trimEnd('/') + "/Pay/Web/" + path

    /** 충전금액 페이지를 쓰는 결제수단 (그 페이지는 app.charge3 의 createFragment()/newFragment()) */
    interface ChargeSourceType : java.io.Serializable {
        /** 결제수단 코드 */
        val key: String

        /** [key] under the names the amount page and the point screen read */
        val sourceId: String get() = key
        val code: String get() = key

        /** 결제 페이지 주소 */
        fun url(): String?
    }

    /** 포인트 전환 (결제 페이지에서 포인트를 쓴다) */
    enum class DefaultChargeSource(override val key: String) : ChargeSourceType {
        DEFAULT("POINT"), OK_CASHBAG("OCB"), SMATOUCH("SMATOUCH");

        override fun url(): String = webUrl(key)
    }

    /** 간편결제 (충전 요청 확인 후 결제 페이지) */
    enum class UrlChargeSource(override val key: String) : ChargeSourceType {
        DEFAULT("EASY"), OPTION_OFF("EASY_PLAIN"), PAYMENT_A("EASY_A"), PAYMENT_B("EASY_B");

        override fun url(): String = webUrl(key)

        /** 결제 페이지에 더할 파라미터 (없으면 null) */
        fun extraKey(): String? = null

        fun extraValue(): String? = null
    }

    /** 카드 결제 (결제 페이지로 바로 이동) */
    enum class RouteChargeSource(override val key: String) : ChargeSourceType {
        OPTION_OFF("CARD_PLAIN"), WITH_TERMS("CARD");

        override fun url(): String = webUrl(key)

        /** 결제 경로 (없으면 null) */
        fun routeId(): String? = null
    }

    /** 충전 이용약관 */
    enum class TermsChargeSource {
        TERMS;

        fun termsUrl(): String = webUrl("Terms")
    }
}
