/*
 * Holds the contacts chosen on a person-selection screen in a mutable list that callers change
 * directly.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.mvvm.model.ContactModel
import android.app.Application
import androidx.lifecycle.AndroidViewModel

class SelectPersonViewModel (
    application: Application
        ): AndroidViewModel(application) {
    val selectedContactModels: MutableList<ContactModel> = ArrayList()
}
