package event

import com.zenvotor.mobile.net.models.VerifyVO
import constants.ChargeSource.AuthMode

/** Posted when a re-authentication (PIN or biometric) for an action succeeded. */
data class VerifyEvent(val mode: AuthMode, val verifyVO: VerifyVO?)
