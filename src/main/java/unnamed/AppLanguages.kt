package unnamed

object AppLanguages {
    /** The language tags the app has strings for. */
    val list = listOf("en", "ru")
}
