/*
 * Marker annotation for fields and value parameters, visible only in source.
 */
package app.annotation

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD)
annotation class ElementMarkerC
