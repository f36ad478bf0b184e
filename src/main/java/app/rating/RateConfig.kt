package app.rating

/** The rating prompt's thresholds are the two-stage rating Settings (launchTimes, installDays, eventsTimes). */
typealias RateConfig = a24me.veltaza.customComponents.twostagerating.Settings
