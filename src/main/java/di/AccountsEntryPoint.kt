package di

import a24me.veltaza.utils.AppPreferences
import app.veltaza.managers.OsCalendarManager

/** Hilt entry point (singleton component) through which AccountsAdapter, built outside injection, reaches its singletons. */
interface AccountsEntryPoint {
    fun getSpInteractor(): AppPreferences
    fun getOsManager(): OsCalendarManager
}
