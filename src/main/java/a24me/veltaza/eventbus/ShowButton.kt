/*
 * Empty signal class; subscribers match on its type alone.
 */
package a24me.veltaza.eventbus

class ShowButton
