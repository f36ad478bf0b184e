/*
 * Marker class with no fields, so receivers can tell it apart only by its type.
 */
package a24me.veltaza.eventbus

class RefreshGroups
