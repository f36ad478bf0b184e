/*
 * Identity function that returns the count it is given unchanged.
 */
package a24me.veltaza.mvvm.viewmodel

internal val updateCountPassThrough: (count: Int) -> Int = { it }
