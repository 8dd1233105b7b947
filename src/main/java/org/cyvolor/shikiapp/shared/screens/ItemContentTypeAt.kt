/*
 * Adapts a per-item content-type function to an index lookup, reading items[index] on each call.
 */
package org.cyvolor.shikiapp.shared.screens

internal class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
