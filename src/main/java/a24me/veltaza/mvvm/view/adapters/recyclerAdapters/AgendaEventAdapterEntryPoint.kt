package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import a24me.veltaza.utils.AppPreferences
import app.veltaza.managers.EventManager
import app.veltaza.managers.GroupManager
import app.veltaza.managers.WeatherManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The singletons an agenda row needs (the adapter is built outside injection). */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AgendaEventAdapterEntryPoint {
    val eventManager: EventManager
    val spInteractor: AppPreferences
    val groupsManager: GroupManager
    val weatherManager: WeatherManager
}
