/*
 * Turns a per-item key function into one that takes a list index.
 */
package org.cyvolor.shikiapp.shared.screens

private class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
