/*
 * Field-less signal class; a subscriber matches on the type alone.
 */
package a24me.veltaza.eventbus

class ReloadMonth
