package core

import android.app.Application
import app.prefs.AppPrefs

/** What the app's own core needs before the first screen: the values kept on the device. */
object CoreModule {
    fun init(app: Application) {
        AppPrefs.init(app)
    }
}
