package marker

/**
 * Marks the app's data beans (types read from and written to JSON); kept at runtime so they can be
 * told apart by reflection.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class BeanMarker
