package entrypoint

import a24me.veltaza.utils.AppPreferences
import app.veltaza.managers.EventManager

/**
 * What the agenda receivers take from the app's singleton component (EntryPointAccessors.fromApplication).
 */
interface AppEntryPoint {
    fun eventManager(): EventManager
    fun spInteractor(): AppPreferences
}
