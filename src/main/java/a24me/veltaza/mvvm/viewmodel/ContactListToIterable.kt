/*
 * Mapping function that returns the same contact list, only retyped as an Iterable; nothing is
 * copied.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.mvvm.model.ContactModel

internal object ContactListToIterable : (List<ContactModel>) -> Iterable<ContactModel> {
  override fun invoke(contacts: List<ContactModel>): Iterable<ContactModel> {
    return contacts
  }

}
