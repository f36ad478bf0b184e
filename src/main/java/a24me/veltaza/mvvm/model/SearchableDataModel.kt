/*
 * Base for parcelable list items that can be searched: subclasses supply the key and display
 * texts, and the base holds enabled and selected flags whose setters notify data binding with
 * fixed property ids. isSelected, getSelected and isChecked all read the same selected flag.
 */
package a24me.veltaza.mvvm.model

import android.os.Parcelable
import androidx.databinding.BaseObservable

abstract class SearchableDataModel : BaseObservable(), Parcelable {

    abstract val key : String?
    abstract val secondaryText: String?

    abstract val offsetText: String?
    abstract val displayName : String?

    private var selected :Boolean = false

    private var enabled :Boolean = false

    fun isEnabled(): Boolean {
        return enabled
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        notifyPropertyChanged(11)
    }

    fun isSelected(): Boolean{
        return selected
    }

    /** The name the hand-written DAO code reads the flag by. */
    fun getSelected(): Boolean = selected

    fun isChecked(): Boolean{
        return this.selected
    }

    fun setSelected(selected: Boolean) {
        this.selected = selected
        notifyPropertyChanged(34)
    }

}
