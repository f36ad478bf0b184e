package a24me.veltaza.customComponents.twostagerating

/**
 * Settings of the two-stage rating prompt.
 */
class Settings {
    /**
     * Mutable defaults; callers may change each value before use.
     */
    var launchTimes = 10
    var installDays = 5
    var eventsTimes = 10
}
