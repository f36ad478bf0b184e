/*
 * Abstract Hilt fragment base giving calendar item screens lazily created view models and, after
 * attach, the host activity as CalendarScreen.
 */
package a24me.veltaza.mvvm.view.fragments.abstractFragments

import a24me.veltaza.mvvm.viewmodel.MainScreenViewModel
import a24me.veltaza.mvvm.viewmodel.SettingsViewModel
import a24me.veltaza.mvvm.viewmodel.TaskViewModel
import a24me.veltaza.utils.SpInteractor
import android.content.Context
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import navigation.CalendarScreen

@AndroidEntryPoint
abstract class BaseCalendarItemFramgment : Hilt_BaseCalendarItemFramgment() {
    lateinit var mainScreenInterface : CalendarScreen
    lateinit var spInteractor : SpInteractor

    /**
     * Fragment-scoped: each instance gets its own view model, created on first read and kept
     * across configuration changes.
     */
    val settingsViewModel by viewModels<SettingsViewModel>()
    val taskViewModel by viewModels<TaskViewModel>()
    /**
     * Activity-scoped, so all fragments of one activity share this instance; reading it before
     * attach throws.
     */
    val mainScreenViewModel by activityViewModels<MainScreenViewModel>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Assigned only when the host activity implements CalendarScreen; reading
        // mainScreenInterface under any other host throws UninitializedPropertyAccessException.
        if(context is CalendarScreen){
            mainScreenInterface = context
        }
    }
}
