/*
 * Field-less bus signal; it carries no data, only its type.
 */
package a24me.veltaza.eventbus

class ScrollToTop
