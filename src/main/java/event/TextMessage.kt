package event

import constant.Constants.TextType

/** Posted when the member has confirmed who they are for an action: the action goes on ([type] tells which). */
data class TextMessage(val type: TextType)
