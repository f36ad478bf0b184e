/*
 * Three no-argument callbacks that report a deletion and which delete option was chosen.
 */
package a24me.veltaza.interfaces

interface DeleteVeltazaEventInterface {
    fun onDeleted();

    fun onForAllDelete()

    fun onForMeDelete()
}
