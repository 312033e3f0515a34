package util

/** The value as it is sent: without the blanks a pasted or typed value may carry around it. */
fun String.sanitize(): String = trim()
