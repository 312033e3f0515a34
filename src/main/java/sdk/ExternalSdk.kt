package sdk

import android.app.Application
import com.google.firebase.FirebaseApp

/** The outside SDKs started with the app: Firebase (push messages, analytics). */
object ExternalSdk {
    fun init(app: Application, appKey: String) {
        FirebaseApp.initializeApp(app)
    }
}
