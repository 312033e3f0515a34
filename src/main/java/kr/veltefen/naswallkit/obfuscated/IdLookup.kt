/*
 * Finds the first CodedEnum whose code equals id, or throws IllegalArgumentException.
 */
package kr.veltefen.naswallkit.obfuscated

object IdLookup {
    fun findById(id: String): CodedEnum {
        return CodedEnum.all.firstOrNull { it.code == id }
            ?: throw IllegalArgumentException("알 수 없는 ID: $id")
    }
}
