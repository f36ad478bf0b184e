/*
 * Binds calendar accounts to rows that show a colour icon, an active marker, a visibility toggle
 * and a select button, and passes row gestures to an OnCalendarAccountsListener. The preferences
 * and the OS calendar manager are taken from the Hilt entry point during construction, so the
 * application context must exist by then. Each bind reads the default account id and the default
 * shared email from preferences again, so a change there shows once rows are rebound. Click
 * handlers are attached once per holder and look up the account by the holder's current position
 * at click time. A long click either reports an over-limit account and refreshes the sections
 * list, or shows a message dialog.
 */
package a24me.veltaza.mvvm.view.adapters.recyclerAdapters

import dagger.hilt.android.EntryPointAccessors
import app.veltaza.managers.OsCalendarManager
import a24me.veltaza.mvvm.model.CalendarAccount
import a24me.veltaza.utils.AppPreferences
import a24me.veltaza.utils.CalendarUtils
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.ReminderDialogs
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AccountItemBinding
import di.AccountsEntryPoint

class AccountsAdapter(
    private val application: Application,
    private val sectionsAdapter: SectionsAdapter,

    private val onCalendarAccountsListener: OnCalendarAccountsListener
) :
    BaseRecyclerViewAdapter<CalendarAccount?>() {
    /**
     * Tag for the CrashReporter messages written on long click.
     */
    private val TAG: String = AccountsAdapter::class.java.getSimpleName()

    private var spInteractor: AppPreferences

    private var osCalendarManager: OsCalendarManager

    init {
        // dependencies are taken from the application's entry point
        val applicationContext: Context? = application.getApplicationContext()
        // Without an application context the constructor throws IllegalStateException before any
        // dependency is fetched.
        if (applicationContext == null) {
            throw IllegalStateException()
        }
        val entryPoint: AccountsEntryPoint =
            EntryPointAccessors.fromApplication(applicationContext, AccountsEntryPoint::class.java)
        this.spInteractor = entryPoint.getSpInteractor()
        this.osCalendarManager = entryPoint.getOsManager()
        // With stable ids on, RecyclerView keys rows by getItemId, which here is the account's
        // calendarId.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        val calendarAccount = getItem(position)
        // A null item gets id 0.
        return if (calendarAccount != null) calendarAccount.calendarId else 0
    }

    override fun onBindViewHolder(abstractHolder: RecyclerView.ViewHolder, position: Int) {
        if (abstractHolder is AccountHolder) {
            val holder: AccountHolder = abstractHolder
            val calendarAccount: CalendarAccount? = getItem(position)
            // The account and the default id go to the layout's data binding, while the colour,
            // marker and selection states below are set directly on the views.
            holder.binding.setAccount(calendarAccount)
            holder.binding.setDefaultAccountId(spInteractor.defaultEmailAccountId)
            // The `!!` means the item at a bound position must not be null, or binding throws.
            holder.binding.colorIcon.setColorFilter(CalendarUtils.getDisplayColor(calendarAccount!!.color))
            // Shared accounts are marked active by comparing sharedCalendarId with the default
            // shared email. Other accounts compare calendarId with the default email account id.
            if (calendarAccount.isShared) {
                holder.binding.activeMarker.setVisibility(
                    if (calendarAccount.sharedCalendarId == spInteractor.defaultSharedEmail
                    ) View.VISIBLE
                    else View.GONE
                )
            } else {
                holder.binding.activeMarker.setVisibility(
                    if (calendarAccount.calendarId == spInteractor.defaultEmailAccountId
                    ) View.VISIBLE
                    else View.GONE
                )
            }
            holder.binding.visibilityToggle.setSelected(calendarAccount.visible)
            // For shared accounts the select button shows the notification state. For other
            // accounts the listener decides whether the account is in the current filter.
            if (calendarAccount.isShared) {
                holder.binding.selectButton.setSelected(calendarAccount.isNotificationOn)
            } else {
                holder.binding.selectButton.setSelected(onCalendarAccountsListener.isAccountSelected(
                    calendarAccount
                ))
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding = DataBindingUtil.inflate<AccountItemBinding>(
            LayoutInflater.from(
                parent.getContext()
            ), 2131624169, parent, false
        )

        val binder: AccountHolder = AccountHolder(binding)
        binder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The position is read at click time, not at creation, so the handler follows
                // whatever account the holder is bound to now.
                val account = getItem(binder.getBindingAdapterPosition())
                onCalendarAccountsListener.onAccountSelected(account)
            }
        })

        binder.itemView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(view: View): Boolean {
                val calendarAccount: CalendarAccount? =
                    getItem(binder.getBindingAdapterPosition())
                if (calendarAccount != null) {
                    CrashReporter.logMessage(TAG, "it " + calendarAccount)
                    // Example: accessLevel 300 goes to onAccountLimitExceeded, while 200 or less
                    // shows the dialog instead.
                    if (calendarAccount.accessLevel > 200) {
                        onCalendarAccountsListener.onAccountLimitExceeded(calendarAccount)
                        // This refreshes the sections adapter that was passed in, not this
                        // adapter.
                        sectionsAdapter.notifyDataSetChanged()
                    } else {
                        // The dialog text depends on whether the account is shared. The dialog
                        // title is the same in both cases.
                        val message: String =
                            if (calendarAccount.isShared) application.getString(2132083014
                            )
                            else application.getString(2132082903)
                        ReminderDialogs.showMessageDialog(
                            parent.getContext(),
                            message,
                            application.getString(2132082904)
                        )
                    }
                }
                // Returning true consumes the long press, so it is not also handled as a click.
                return true
            }
        })

        binding.selectButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val calendarAccount: CalendarAccount? =
                    getItem(binder.getBindingAdapterPosition())
                onCalendarAccountsListener.onAccountToggled(calendarAccount)
            }
        })

        binding.colorIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val calendarAccount: CalendarAccount? =
                    getItem(binder.getBindingAdapterPosition())
                if (calendarAccount != null) {
                    // The position is read a second time when the call is made, and is passed
                    // along with the account.
                    onCalendarAccountsListener.onAccountInfoRequested(
                        calendarAccount,
                        binder.getBindingAdapterPosition()
                    )
                }
            }
        })

        return binder
    }

    /**
     * Implemented by the host. Every method except isAccountSelected is called only from click
     * handlers. isAccountSelected is also queried during binding, for non-shared accounts.
     */
    interface OnCalendarAccountsListener {
        /**
         * Marks an account as currently selected
         */
        fun onAccountSelected(calendarAccount: CalendarAccount?)

        /**
         * Add or remove specified account to current filter
         */
        fun onAccountToggled(calendarAccount: CalendarAccount?)

        /**
         * open account info dialog
         *
         * @param accountPosition adapter position of the account
         */
        fun onAccountInfoRequested(
            calendarAccount: CalendarAccount?,
            accountPosition: Int
        )

        /**
         * Called on a long click on an account whose access level is above 200
         */
        fun onAccountLimitExceeded(calendarAccount: CalendarAccount?)

        /**
         * Returns true if an account is part of the filter
         */
        fun isAccountSelected(calendarAccount: CalendarAccount?): Boolean
    }

    /**
     * Keeps the generated binding so that binding and listener setup can reach the row views
     * directly.
     */
    inner class AccountHolder(val binding: AccountItemBinding) : RecyclerView.ViewHolder(
        binding.getRoot()
    )
}
