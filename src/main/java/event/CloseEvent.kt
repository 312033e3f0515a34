package event

/** Posted when a flow is done: the screens of the flow still open close themselves. */
class CloseEvent
