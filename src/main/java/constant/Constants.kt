package constant

import android.content.Context
import android.content.Intent
import com.zenvotor.mobile.ui.activity.login.auth.BioAuthActivity
import com.zenvotor.mobile.ui.activity.login.auth.IdentityAuthActivity
import com.zenvotor.mobile.ui.activity.login.auth.PasswordAuthActivity

object Constants {

    /** How the member logs in: the login type kept on the server, and the screen that asks for it. */
    enum class AuthType {
        BIOMETRIC, PIN, IDENTITY;

        fun createIntent(context: Context): Intent = Intent(
            context,
            when (this) {
                BIOMETRIC -> BioAuthActivity::class.java
                PIN -> PasswordAuthActivity::class.java
                IDENTITY -> IdentityAuthActivity::class.java
            },
        )

        companion object {
            @JvmStatic
            fun find(name: String): AuthType? = values().firstOrNull { it.name == name }
        }
    }

    /** The service's terms: the code the server knows them by, and their title. A screen's button carries the name in its tag. */
    enum class TermsType(val code: String, val title: String) {
        SERVICE("1", "Terms of service"),
        PRIVACY("2", "Privacy policy"),
        FINANCE("3", "Electronic financial transactions"),
        THIRD_PARTY("4", "Third-party data sharing"),
        LOCATION("5", "Location information");

        companion object {
            private fun of(tag: String): TermsType? = values().firstOrNull { it.name == tag || it.code == tag }

            @JvmStatic
            fun titleOf(tag: String): String = of(tag)?.title.orEmpty()

            /** Where the terms are read: the code that the terms detail screen asks the server for. */
            @JvmStatic
            fun urlOf(tag: String): String = of(tag)?.code.orEmpty()
        }
    }

    /** Web pages of the service that the app opens by their path. */
    enum class WebPageType(val path: String) {
        USE_HISTORY("mypage/useHistory");

        companion object {
            @JvmStatic
            fun urlOf(tag: String?): String = values().firstOrNull { it.name == tag }?.path.orEmpty()
        }
    }

    /** The usage history web page. */
    object WebPage {
        @JvmStatic
        fun url(): String = WebPageType.USE_HISTORY.path
    }

    /** How a present is sent: as a text message to the number given, or shared through KakaoTalk. */
    enum class PayType(val value: String) {
        DIRECT("SMS"),
        KAKAO("KAKAO"),
    }

    /** The actions that wait for the member to authenticate again. */
    enum class TextType {
        SUBMIT,
    }
}
