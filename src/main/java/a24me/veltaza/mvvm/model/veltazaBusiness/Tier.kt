/*
 * Names the three tiers, PRO, BUSINESS and BUSINESS_PLUS, as enum constants.
 */
package a24me.veltaza.mvvm.model.veltazaBusiness

enum class Tier { PRO, BUSINESS, BUSINESS_PLUS }
