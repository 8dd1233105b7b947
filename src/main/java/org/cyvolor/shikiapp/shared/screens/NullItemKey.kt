/*
 * A key function that ignores its item and always returns null.
 */
package org.cyvolor.shikiapp.shared.screens

internal object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
