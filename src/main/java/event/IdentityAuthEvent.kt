package event

/** Posted when the member has to log in again with ID and password: the auth screen open goes there. */
class IdentityAuthEvent
