package event

/** Posted when a login finishes and the main screen opens: the main screen reloads what depends on the member. */
class LoginCompleteEvent
