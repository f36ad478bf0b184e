/*
 * Orders contacts by nameOrPhone in String natural order, reading null as an empty string so such
 * contacts sort first.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.mvvm.model.ContactModel

internal object ContactNameCompare : (ContactModel, ContactModel) -> Int {
  override fun invoke(lhs: ContactModel, rhs: ContactModel): Int {
    return (lhs.nameOrPhone
        ?: "").compareTo(rhs.nameOrPhone ?: "")
  }
}
