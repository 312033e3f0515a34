package app.data.holder

/** Posted when a settings request of the main screen ends (answered or failed). */
class AnalyticsEvent
