/*
 * Compares two lists of SectionTaskModel rows for RecyclerView's DiffUtil, so only rows that
 * changed are rebound. DiffUtil reads the two list sizes, pairs rows with areItemsTheSame, then
 * calls areContentsTheSame on each matched pair. That method picks a rule by row kind: temperature
 * for weather rows, text for label rows, and otherwise itemId plus checkContents on the attached
 * VeltazaEvent. mainScreenInterface supplies the current degree mode, read at comparison time.
 */
package a24me.veltaza.customComponents.recyclerViewComponents

import a24me.veltaza.interfaces.MainScreenInterface
import a24me.veltaza.mvvm.model.SectionTaskModel
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent

import android.util.Log

import androidx.recyclerview.widget.DiffUtil

class TaskDiffCheck(
    private var oldTasks: List<SectionTaskModel>,
    private var newTasks: List<SectionTaskModel>,
    internal var mode: Int,
    val mainScreenInterface: MainScreenInterface
) : DiffUtil.Callback() {

    private val TAG = javaClass.name

    override fun getOldListSize(): Int {
        return oldTasks.size
    }

    override fun getNewListSize(): Int {
        return newTasks.size
    }

    /**
     * Both itemId and type must match, so two rows sharing an itemId but differing in type are
     * treated as different items and replaced rather than updated.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldTasks[oldItemPosition].itemId == newTasks[newItemPosition].itemId &&
                oldTasks[oldItemPosition].type == newTasks[newItemPosition].type
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Computed up front but used only in the final fallback; the weather and label branches
        // below return without it.
        val itemsSame = oldTasks[oldItemPosition].itemId == newTasks[newItemPosition].itemId
        /**check content*/
        val contentsSame: Boolean =
            if (oldTasks[oldItemPosition].task != null && newTasks[newItemPosition].task != null) {
                checkContents(
                    oldTasks[oldItemPosition].task!!,
                    newTasks[newItemPosition].task!!
                )
            } else {
                // When either row has no task, task content is not compared and counts as
                // unchanged, leaving the decision to itemId and the branches below.
                true
            }

        /**Weather rows are decided by their temperatures alone*/
        if (oldTasks[oldItemPosition].type == 0 &&
                newTasks[newItemPosition].type == 0 &&
                oldTasks[oldItemPosition].dateModel != null &&
                newTasks[newItemPosition].dateModel != null &&
                oldTasks[oldItemPosition].dateModel!!.temp != null &&
                newTasks[newItemPosition].dateModel!!.temp != null) {
            // Temperature strings must be equal; when currentDegreeMode is 1 both must also
            // contain "F", so "20" against "20" counts as changed in that mode and the row is
            // redrawn.
            val weatherSame =
                oldTasks[oldItemPosition].dateModel!!.temp == newTasks[newItemPosition].dateModel!!.temp &&
                        (mainScreenInterface.currentDegreeMode != 1 ||
                                (oldTasks[oldItemPosition].dateModel!!.temp?.contains("F") == true &&
                                        newTasks[newItemPosition].dateModel!!.temp?.contains("F") == true))
            return weatherSame
        }

        /**Label rows are decided by their texts alone*/
        if (oldTasks[oldItemPosition].type == 0 &&
                newTasks[newItemPosition].type == 0 &&
                oldTasks[oldItemPosition].label != null &&
                newTasks[newItemPosition].label != null &&
                oldTasks[oldItemPosition].label!!.text != null &&
                newTasks[newItemPosition].label!!.text != null) {
            // Reached only for type-0 rows that failed some condition of the weather branch, since
            // that branch returns first.
            val labelsSame = oldTasks[oldItemPosition].label!!.text == newTasks[newItemPosition].label!!.text
            return labelsSame
        }

        // Used for rows whose type is not 0, and for type-0 rows that lack both a temperature pair
        // and a label text pair.
        return itemsSame && contentsSame
    }

    /**
     * Returns true only if every compared field matches; an exception while reading fields is
     * logged and treated as changed, so the row is rebound instead of the diff failing.
     */
    private fun checkContents(old: VeltazaEvent, newT: VeltazaEvent): Boolean {
        return try {
            // Notes and labels are compared only by list size and recurrence only by unit; each
            // passes when both sides are null, or both are non-null and equal in that respect.
            val priority = old.priority == newT.priority

            /**Notes*/
            val notes = !((old.notes != null || newT.notes != null) &&
                    !(old.notes != null && newT.notes != null && old.notes!!.size == newT.notes!!.size))

            /**Recurrence*/
            val recurrence =
                !((old.recurrence != null || newT.recurrence != null) &&
                        !(old.recurrence != null && newT.recurrence != null && old.recurrence!!.unit == newT.recurrence!!.unit))

            /**Labels*/
            val labels =
                !((old.labels != null || newT.labels != null) && (!(old.labels != null) || !(newT.labels != null) || old.labels!!.size != newT.labels!!.size))

            // Passes when both statuses are null, or both are non-null and equal.
            val completed =
                (old.status == null && newT.status == null) || (old.status != null && newT.status != null && old.status == newT.status)


            // True only when both events have type "Task", both are late and they share
            // lateOriginalTime.
            val lessThan7DaysLate =
                old.type == "Task" && newT.type == "Task" && old.isLate && newT.isLate && old.lateOriginalTime == newT.lateOriginalTime


            // Text equality is ANDed with every flag above into the single result.
            old.text == newT.text && priority && notes && recurrence && labels && lessThan7DaysLate && completed
        } catch (e: Exception) {
            Log.e(TAG, "checkContents: ${Log.getStackTraceString(e)}")
            false
        }
    }


}
