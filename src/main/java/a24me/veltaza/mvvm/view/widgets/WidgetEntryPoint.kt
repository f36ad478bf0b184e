package a24me.veltaza.mvvm.view.widgets

import a24me.veltaza.utils.AppPreferences
import app.veltaza.managers.AuthManager
import app.veltaza.managers.EventManager
import app.veltaza.managers.GroupManager
import app.veltaza.managers.WeatherManager
import app.veltaza.managers.WidgetUpdater

/**
 * Hilt entry point (installed in the singleton component) through which the widget providers and their list
 * factories, which Hilt does not build, reach the app's managers.
 */
interface WidgetEntryPoint {
    fun eventManager(): EventManager
    fun appPreferences(): AppPreferences
    fun spInteractor(): AppPreferences
    fun widgetUpdater(): WidgetUpdater
    fun groupsManager(): GroupManager
    fun loginManager(): AuthManager
    fun weatherManager(): WeatherManager
}
