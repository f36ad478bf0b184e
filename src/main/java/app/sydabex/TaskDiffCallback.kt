/*
 * Tells DiffUtil how a sectioned task list changed between two snapshots. Rows match by itemId and
 * type. Content checks then depend on the row: type 0 rows with date labels or labels follow their
 * own rules, and other rows compare itemId plus hasSameContent on their tasks. mode is fixed at
 * construction and affects only date-label rows.
 */
package app.sydabex

import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.SectionTaskModel
import android.util.Log
import androidx.recyclerview.widget.DiffUtil
import navigation.CalendarScreen

class TaskDiffCallback(
    private var oldTasks: List<SectionTaskModel>,
    private var newTasks: List<SectionTaskModel>, private var mode: Int,
    private val mainScreenInterface: CalendarScreen
) : DiffUtil.Callback() {

    private val logTag = javaClass.name

    /**
     * Returns true only when both are late tasks of type "Task" with equal priority, text and late
     * original time, equal status, and notes, labels and recurrence matching in presence and in
     * size or unit. Nulls must appear on both sides. Any other pair, including tasks that are not
     * late, reports a change and is rebound. Exceptions are logged and also report a change.
     */
    private fun hasSameContent(old: Event24Me, newT: Event24Me): Boolean {
        return try {

            old.priority == newT.priority && (
                    if (old.notes == null && newT.notes != null || old.notes != null && newT.notes == null) false else {
                        if (old.notes != null && newT.notes != null)  old.notes?.size == newT.notes?.size else true
                    } )
                    && (
                    if (old.recurrence   == null && newT.recurrence != null || old.recurrence != null && newT.recurrence == null) false else {
                        if (old.recurrence != null && newT.recurrence != null)   old.recurrence ?.unit == newT.recurrence ?.unit  else true
                    })
                    && (if (old.getLabels() == null && newT.getLabels() != null || old.getLabels() != null && newT.getLabels() == null) false else {
                if (old.getLabels() != null && newT.getLabels() != null) old.getLabels()?.size == newT.getLabels()?.size else true
            })

                    && (if (old.status == null && newT.status != null || old.status != null && newT.status == null) false else {
                if (old.status != null && newT.status != null) old.status ?.equals(newT.status) == true else true
            })

                    && old.text == newT.text && old.type == "Task" && newT.type == "Task" && old.isLate() &&  newT.isLate() &&old.getLateOriginalTime() == newT.getLateOriginalTime()


        } catch (e: Exception) {
            Log.e(logTag, "checkContents: " + Log.getStackTraceString(e))
            false
        }
    }


    override fun getOldListSize(): Int {
        return oldTasks.size
    }

    override fun getNewListSize(): Int {
        return newTasks.size
    }

    /**
     * Including type keeps a header and a task that share an itemId from being matched as the same
     * row.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldTasks[oldItemPosition].itemId == newTasks[newItemPosition].itemId
                && oldTasks[oldItemPosition].type == newTasks[newItemPosition].type
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // This is computed before the type checks. A row where either side lacks a task skips the
        // task comparison.
        val taskContent =
            if (oldTasks[oldItemPosition].task != null && newTasks[newItemPosition].task != null) hasSameContent(
                oldTasks[oldItemPosition].task!!,
                newTasks[newItemPosition].task!!
            ) else true

        // date headers only count as unchanged in view mode 1
        if (oldTasks[oldItemPosition].type == 0 && newTasks[newItemPosition].type == 0 && oldTasks[oldItemPosition].dateModel != null && newTasks[newItemPosition].dateModel != null &&
            oldTasks[oldItemPosition].dateModel!!.label != null && newTasks[newItemPosition].dateModel!!.label != null
        ) {
            // Both labels must start with "F" and mode must be 1. Any other pair of date labels
            // returns false, so such headers are rebound on every diff.
            return oldTasks[oldItemPosition].dateModel!!.label?.startsWith("F") == true
                    &&
                    mode == 1 &&
                    newTasks[newItemPosition].dateModel!!.label?.startsWith("F") == true
                    && mode == 1
        }

        // Reached only by type 0 rows that do not both have date labels. Label rows compare text
        // and color only, not itemId.
        if (oldTasks[oldItemPosition].type == 0 && newTasks[newItemPosition].type == 0 && oldTasks[oldItemPosition].label != null &&
            newTasks[newItemPosition].label != null && oldTasks[oldItemPosition].label!!.color != null && newTasks[newItemPosition].label!!.color != null &&
            oldTasks[oldItemPosition].label!!.text != null && newTasks[newItemPosition].label!!.text != null
        ) {
            return oldTasks[oldItemPosition].label!!.text == newTasks[newItemPosition].label!!.text
                    && oldTasks[oldItemPosition].label!!.color == newTasks[newItemPosition].label!!.color
        }

        return oldTasks[oldItemPosition].itemId == newTasks[newItemPosition].itemId && taskContent

    }

}
