package a24me.veltaza.mvvm.viewmodel

/** Billing period of the offered subscriptions (declared in the view-model package, where its callers import it). */
enum class VELTAZA_SUB_TYPE { MONTHLY, YEARLY }
