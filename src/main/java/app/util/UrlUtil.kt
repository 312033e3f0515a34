package app.util

import android.net.Uri

/**
 * 주소 조립
 */
object UrlUtil {

    /** [url]에 쿼리 파라미터를 덧붙인 주소 (값은 이미 인코딩된 것) */
    fun appendParams(url: String, params: Map<String, String>): String {
        if (params.isEmpty()) {
            return url
        }
        val query = params.entries.joinToString("&") { "${Uri.encode(it.key)}=${it.value}" }
        return url + (if (url.contains('?')) "&" else "?") + query
    }
}
