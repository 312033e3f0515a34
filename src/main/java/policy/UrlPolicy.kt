package policy

import android.net.Uri

/** Rules on the addresses a web page screen opens. */
object UrlPolicy {

    /** The web server's age check: it shows its own header, so the screen's toolbar is hidden over it. */
    const val AGE_GATE_PATH = "/web/ageGate"

    /** Whether [url] is the age check page of the web server at [webBase]. */
    fun needAgeGate(webBase: String, url: String?): Boolean {
        if (url == null || !url.startsWith(webBase.trimEnd('/'))) return false
        return Uri.parse(url).path.orEmpty().startsWith(AGE_GATE_PATH)
    }
}
