package event

/** Posted when an exchange page reports its result to the app: [code] is the server's result code, [message] its text. */
data class ExchangeEvent(val code: String, val message: String)
