package app.data.holder

/** Posted when a settings request of the main screen ends (answered or failed). */
class AnalyticsEvent {

    companion object {
        /** Hidden-string holder the account screens call: decodes nothing, returns its argument as it is. */
        @JvmStatic
        fun decode(value: Any?): String = value as String
    }
}
