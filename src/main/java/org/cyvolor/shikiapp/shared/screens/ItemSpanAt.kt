/*
 * Adapts a per-item span function to the lazy grid's index-based signature. It passes the scope
 * through and looks up items[index] on each call, so index must be in range.
 */
package org.cyvolor.shikiapp.shared.screens

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class ItemSpanAt(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<*>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int
    ): GridItemSpan {
        return span.invoke(scope, items[index])
    }
}
