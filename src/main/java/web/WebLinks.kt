package web

import android.util.Base64

/** Links to the service's web pages. */
object WebLinks {

    /** A page path kept Base64-encoded (as in a view's tag). */
    object Encoder {
        /** The plain path of [encoded], or "" when there is none or it is not Base64. */
        @JvmStatic
        fun byBase64(encoded: String?): String {
            if (encoded.isNullOrEmpty()) return ""
            return try {
                String(Base64.decode(encoded, Base64.DEFAULT), Charsets.UTF_8)
            } catch (e: IllegalArgumentException) {
                ""
            }
        }
    }
}
