package common

/** Posted when the cash history has changed (e.g. an entry was cancelled): the history screen loads its first page again. */
class RefreshEvent
