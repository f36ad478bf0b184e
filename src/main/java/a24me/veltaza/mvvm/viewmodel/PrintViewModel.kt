/*
 * Exposes print mode as LiveData backed by the flag stored through SpInteractor, which must be
 * assigned before any call. The LiveData is created on the first getPrintMode call; before that,
 * setPrintMode only stores the flag and updatePrintMode does nothing.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.SpInteractor
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class PrintViewModel(private val app: Application) :
    AndroidViewModel(app) {

    lateinit var spInteractor: SpInteractor
    private var inPrintMode: MutableLiveData<Boolean>? = null
    private val TAG: String = this.javaClass.simpleName


    fun updatePrintMode() {
        this.inPrintMode?.postValue(spInteractor.isPrintMode)
    }

    fun setPrintMode(state: Boolean) {
        AppLogger.instance.logMessage(TAG, "print mode $state")
        spInteractor.setPrintMode(state)
        inPrintMode?.postValue(state)
    }

    fun getPrintMode(): LiveData<Boolean> {
        return inPrintMode ?: let {
            MutableLiveData(spInteractor.isPrintMode).also { inPrintMode = it }
        }
    }

}
