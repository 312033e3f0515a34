package event

/** Posted when an identity verification that hands on a value (a transfer of the account) completes. */
data class AuthResultEvent(val value: String)
