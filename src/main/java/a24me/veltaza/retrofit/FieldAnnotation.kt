/*
 * Marker annotation with no members, kept at runtime and allowed only on fields.
 */
package a24me.veltaza.retrofit

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class FieldAnnotation
