/*
 * Delegated property that stores a value and lets subclasses veto or react to writes. setValue
 * asks beforeChange, and only when it returns true does it store the new value and then call
 * afterChange with the old and new values.
 */
package app.util.observable

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class ObservableProperty<T>(initialValue: T) : ReadWriteProperty<Any?, T> {

    private var value: T = initialValue

    protected abstract fun beforeChange(property: KProperty<*>, oldValue: T, newValue: T): Boolean

    protected open fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {}

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val oldValue = this.value

        when {
            beforeChange(property, oldValue, value) -> {
                this.value = value
                afterChange(property, oldValue, value)
            }
        }
    }

    override fun toString(): String {
        return "ObservableProperty(value=$value)"
    }
}
