/*
 * Names the two subscription periods, MONTH and YEAR, as enum constants.
 */
package a24me.veltaza.mvvm.model.veltazaBusiness

enum class SubscriptionType { MONTH, YEAR }
