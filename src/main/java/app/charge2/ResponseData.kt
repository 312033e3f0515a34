package app.charge2

/** The envelope of any answer, as the handlers of this package take it (whatever its data). */
typealias ResponseData = com.zenvotor.mobile.net.models.base.ResponseData<*>
