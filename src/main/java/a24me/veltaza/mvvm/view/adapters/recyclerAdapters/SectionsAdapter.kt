/*
 * Groups calendar accounts by section for display and titles each section from its first account.
 * updateAccounts merges sections into the map, and each bind turns its position into a key through
 * getSectionKey before passing that section's accounts down.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.CalendarAccount
import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SectionBinding

/**
 * Shows one row per key of accountsBySection, each holding a nested AccountsAdapter. The row count
 * comes from accountsBySection, not from the base list.
 */
class SectionsAdapter(
    private val application: Application,
    private val onCalendarAccountsListener: AccountsAdapter.OnCalendarAccountsListener
) : BaseRecyclerViewAdapter<String?>() {

    private val accountsBySection: HashMap<String, List<CalendarAccount?>?> =
        HashMap()

    override fun getItemCount(): Int {
        return accountsBySection.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SectionsHolder) {
            val sectionKey = getSectionKey(position)
            // The title uses the first account: a shared account shows the other-calendars string,
            // and any other shows its accName.
            accountsBySection[sectionKey]?.firstOrNull()?.let { calendarAccount ->
                holder.binding.title.text =
                    if (calendarAccount.isShared) holder.itemView.context.getString(R.string.other_calendars)
                    else calendarAccount.accName
            }
            (holder.binding.accountsList.adapter as AccountsAdapter).replaceItemList(
                accountsBySection[sectionKey]!!
            )

            // The divider is hidden only on the last row.
            holder.binding.divider.visibility =
                if (position == itemCount - 1) View.GONE else View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.section,
            parent, false
        ) as SectionBinding
        val accountsHolder = SectionsHolder(binding)
        accountsHolder.binding.accountsList.layoutManager = LinearLayoutManager(application)
        // Nested scrolling is off, so the inner list does not scroll on its own inside the outer
        // one.
        accountsHolder.binding.accountsList.isNestedScrollingEnabled = false
        accountsHolder.binding.accountsList.adapter =
            AccountsAdapter(application, this, onCalendarAccountsListener)
        return accountsHolder
    }

    fun getSectionKey(pos: Int): String? {
        // Keys are copied fresh on each call and indexed in HashMap iteration order, which is
        // neither insertion order nor sorted order and can change as keys are added.
        val keys = ArrayList(accountsBySection.keys)
        return keys[pos]
    }

    /*
     * Updating accounts information
     */
    fun updateAccounts(
        accounts: HashMap<String, List<CalendarAccount>?>
    ) {
        // Merges rather than replaces: keys in accounts overwrite earlier lists, and keys absent
        // from it keep their old accounts.
        accountsBySection.putAll(accounts)
        notifyDataSetChanged()
    }

    inner class SectionsHolder(val binding: SectionBinding) :
        RecyclerView.ViewHolder(binding.getRoot())
}
