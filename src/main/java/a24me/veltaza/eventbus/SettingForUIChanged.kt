/*
 * Marker with no fields; receivers react to its type alone.
 */
package a24me.veltaza.eventbus

class SettingForUIChanged
