/*
 * Holds the app's settings as a map of strings in a state flow, loaded from a properties file on
 * construction. A collector started in init rewrites the file on every later change. Typed flows
 * are derived from the map, with defaults for missing keys, and each setter stores its value's
 * text through one private update. Declaration order matters: store must exist before init starts
 * collecting it.
 */
package org.cyvolor.shikiapp.shared.di

import java.io.File
import java.util.Properties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.cyvolor.shikiapp.shared.utils.CACHE_LIST
import org.cyvolor.shikiapp.shared.utils.enums.ListView
import org.cyvolor.shikiapp.shared.utils.enums.Menu
import org.cyvolor.shikiapp.shared.utils.enums.Theme

/** The app's settings, stored in ~/.shikiapp/settings.properties or the file named by -Dshikiapp.settings. */
val preferences = Preferences(
    File(System.getProperty("shikiapp.settings") ?: "${System.getProperty("user.home")}/.shikiapp/settings.properties")
)

class Preferences(private val file: File) {
    /** Every stored value by key. Each change is written to the file before the setter returns. */
    val store = MutableStateFlow(
        Properties().apply { if (file.exists()) file.reader().use(::load) }
            .let { it.stringPropertyNames().associateWith(it::getProperty) }
    )

    // Unconfined resumes the collector on the thread that changed the store, which is how the
    // write happens inside the setter.
    init {
        CoroutineScope(Dispatchers.Unconfined).launch {
            // drop(1) skips the map just loaded, so starting up does not rewrite the file. Setting
            // an equal map emits nothing and so writes nothing.
            store.drop(1).collect { values ->
                file.parentFile?.mkdirs()
                // The whole map replaces the file's contents each time. The mkdirs call above
                // creates the folder for the first write.
                file.writer().use { Properties().apply { putAll(values) }.store(it, null) }
            }
        }
    }

    // Enums are stored by name, for example "NEWS"; a missing key gives the default.
    val startPageFlow = enumFlow("start_page", Menu.NEWS)
    val listViewFlow = enumFlow("list_view", ListView.COLUMN)
    // Only "true", in any letter case, reads as true; a missing key reads as false.
    val episodeAutoAddFlow = store.map { it["episode_auto_add"].toBoolean() }
    // A missing key gives 64, the first entry of CACHE_LIST.
    val cacheFlow = store.map { it["cache"]?.toInt() ?: CACHE_LIST.first() }
    val theme = enumFlow("theme", Theme.SYSTEM)
    val languageFlow = store.map { it["language"] }

    /** The sign-in token; nothing in this app signs in, so it is only what the store holds. */
    val token get() = store.value["token"]

    // Each setter stores value.toString(), so Theme.DARK becomes "DARK" and setCache(256) becomes
    // "256". The flows above parse these back.
    fun setStartPage(value: Menu) = set("start_page", value)
    fun setListView(value: ListView) = set("list_view", value)
    fun setAutoIncrementEpisode(value: Boolean) = set("episode_auto_add", value)
    fun setTheme(value: Theme) = set("theme", value)
    fun setCache(value: Int) = set("cache", value)
    fun setLanguage(value: String) = set("language", value)

    // A new map is built each time, so the state flow sees a changed value.
    private fun set(key: String, value: Any) = store.update { it + (key to value.toString()) }

    // A stored name that matches no constant makes enumValueOf throw inside the flow.
    private inline fun <reified E : Enum<E>> enumFlow(key: String, default: E) =
        store.map { values -> values[key]?.let { enumValueOf<E>(it) } ?: default }
}
