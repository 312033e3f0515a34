package support

import android.app.Application
import app.support.EventTracker

/** The app's support services: analytics. */
object SupportModule {
    fun init(app: Application) {
        EventTracker.init(app)
    }
}
