package app.util

import java.net.URLEncoder

/**
 * 웹 페이지로 넘기는 파라미터 값 인코딩
 */
object ParamEncoder {

    fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")
}
