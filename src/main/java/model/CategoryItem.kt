package model

/** One choice of a list filter: the code sent to the server and the name shown. */
data class CategoryItem(val code: String, val name: String)
