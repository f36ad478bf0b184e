/*
 * Field-less marker class; its type alone carries the signal.
 */
package a24me.veltaza.eventbus

class UpdateUnseenBar
