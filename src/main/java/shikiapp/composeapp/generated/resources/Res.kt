/*
 * Declares the app's string and drawable resources by hand, as extension properties on Res.string
 * and Res.drawable. Each property is delegated to a Named that builds its resource lazily from the
 * property's name. Strings point at their line in each language's strings.cvr, which holds
 * "string|key|base64" lines as StringsToCvr writes them. Those files are read whole from the
 * classpath the first time any string is built. Drawables point at a png of the same name.
 */
@file:OptIn(InternalResourceApi::class)

package shikiapp.composeapp.generated.resources

import kotlin.reflect.KProperty
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.Qualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/** The app's Compose resources, declared by hand; the build puts their files on the classpath. */
object Res {
    /**
     * Empty; it only serves as the receiver for the properties below.
     */
    object string
    object drawable
}

/**
 * Classpath prefix under which the language folders and the drawable folder are looked up.
 */
private const val DIR = "composeResources/shikiapp.composeapp.generated.resources"

/** Gives each property the resource named like it, made once on first use. */
private class Named<T>(private val make: (String) -> T) {
    /**
     * Called once per declared property. For text_settings, the lazy calls make("text_settings")
     * on its first read and keeps the result.
     */
    operator fun provideDelegate(thisRef: Any?, property: KProperty<*>) = lazy { make(property.name) }
}

/** Each language's strings.cvr and its text, in which a string's line is found by its key. */
private val languages by lazy {
    // The empty qualifier set is the fallback language, and ru picks values-ru. A missing file
    // makes getResource return null, and the !! throws when the first string is built.
    mapOf(setOf<Qualifier>() to "values", setOf(LanguageQualifier("ru")) to "values-ru").mapValues { (_, dir) ->
        "$DIR/$dir/strings.cvr".let { it to Res::class.java.classLoader.getResource(it)!!.readText() }
    }
}

private val strings = Named { key ->
    StringResource("string:$key", key, languages.map { (qualifiers, file) ->
        val start = file.second.indexOf("string|$key|")
        // The offset is where the key's line starts, and the size runs up to, but not including,
        // the next newline. A 20-character line starting at index 40 gives offset 40 and size 20.
        // The trailing bar keeps a key from matching a longer key that begins with it. Because
        // base64 lines are ASCII, character indexes equal byte offsets as long as the keys are
        // ASCII too.
        ResourceItem(qualifiers, file.first, start.toLong(), (file.second.indexOf('\n', start) - start).toLong())
    }.toSet())
}

/**
 * A single unqualified item pointing at drawable/<name>.png.
 */
private val drawables = Named { name ->
    DrawableResource("drawable:$name", setOf(ResourceItem(setOf(), "$DIR/drawable/$name.png", -1, -1)))
}

/**
 * Each name here must be a key in every strings.cvr listed in languages.
 */
val Res.string.text_settings by strings
val Res.string.text_watch by strings
val Res.string.text_confirm by strings
val Res.string.text_dismiss by strings
val Res.string.text_pay_attention by strings
val Res.string.text_explain_before_watch by strings
val Res.string.text_deeplink by strings
val Res.string.preference_category_app_view by strings
val Res.string.preference_category_system by strings
val Res.string.preference_start_page by strings
val Res.string.preference_list_view by strings
val Res.string.preference_episode_auto_add by strings
val Res.string.preference_theme by strings
val Res.string.preference_language by strings
val Res.string.preference_dynamic_colors by strings
val Res.string.preference_cache_size by strings
val Res.string.preference_cache_size_mb by strings
val Res.string.preference_deeplink by strings
val Res.string.menu_news by strings
val Res.string.menu_catalog by strings
val Res.string.list_view_column by strings
val Res.string.list_view_grid by strings
val Res.string.theme_system by strings
val Res.string.theme_light by strings
val Res.string.theme_dark by strings

/**
 * Each name needs a png of that name in the drawable folder.
 */
val Res.drawable.vector_arrow_back by drawables
val Res.drawable.vector_close by drawables
val Res.drawable.vector_keyboard_arrow_right by drawables
val Res.drawable.vector_list by drawables
val Res.drawable.vector_ten_seconds_left by drawables
val Res.drawable.vector_ten_seconds_right by drawables
