package event

/** Posted when an inquiry has been registered: the inquiry list loads its first page again. */
class InquireRefreshEvent
