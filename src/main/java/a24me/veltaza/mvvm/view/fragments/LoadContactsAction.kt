/*
 * No-argument callback that asks the fragment to load its contacts.
 */
package a24me.veltaza.mvvm.view.fragments

internal class LoadContactsAction(private val fragment: SelectPersonFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.loadContacts()
    }
}
