package app.data.holder

import com.zenvotor.mobile.net.models.BoardVO

/** Posted with the floating banner the main screen shows; its decoder decodes nothing (hidden strings). */
class BoardEvent(val board: BoardVO? = null) {
    companion object {
        @JvmStatic
        fun decode(value: Any?): String = value as String
    }
}
