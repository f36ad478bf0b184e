/*
 * Callbacks for adding or removing a ContactModel, each passed whole and non-null.
 */
package a24me.veltaza.interfaces

import a24me.veltaza.mvvm.model.ContactModel

interface ContactsInterface {
    fun addPerson(model: ContactModel)
    fun removePerson(model: ContactModel)
}
