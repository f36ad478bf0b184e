/*
 * Base for WorkManager workers that gives subclasses a shared set of Dagger-injected managers, the
 * REST service and the database. Injection runs in the init block, so the fields are filled when
 * the constructor returns, before WorkManager calls doWork. Its own doWork reports success without
 * doing any work, so the sync logic belongs in subclasses that override it.
 */
package a24me.veltaza.workers.synchronization

import a24me.veltaza.VeltaZaApp
import a24me.veltaza.dagger.components.AndroidComponent
import a24me.veltaza.managers.AnalyticsManager
import app.veltaza.managers.BadgeManager
import a24me.veltaza.managers.ContactsManager
import app.veltaza.managers.EventManager
import a24me.veltaza.managers.GroupsManager
import a24me.veltaza.managers.IAPBillingManager
import a24me.veltaza.managers.LocalCalendarSyncManager
import a24me.veltaza.managers.LoginManager
import a24me.veltaza.managers.OSCalendarManager
import app.veltaza.managers.UserDataManager
import a24me.veltaza.managers.WidgetManager
import a24me.veltaza.retrofit.RestService
import a24me.veltaza.room.VeltazaDatabase
import a24me.veltaza.utils.SPInteractor
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Named

/**
 * Base class for synchronization workers.
 * Holds the injected dependencies shared by them.
 */
open class BaseSyncWorker(val context: Context,
                          workerParams: WorkerParameters
) : Worker(context,
        workerParams) {

    /**
     * Uses the runtime class, so a subclass logs under its own fully qualified name rather than
     * this base's.
     */
    val TAG: String = javaClass.name

    /**
     * If the app's component is null, injection is skipped and reading any lateinit field below
     * throws UninitializedPropertyAccessException. An application context that is not VeltaZaApp
     * makes the cast throw ClassCastException.
     */
    init {
        ((context.applicationContext as VeltaZaApp)
                .androidComponent as AndroidComponent?)?.inject(this)
    }

    /**
     * Thread pool sized to the number of available processors.
     */
    private var batchExecutor: ExecutorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors())

    @Inject
    lateinit var restService: RestService

    @Inject
    lateinit var eventManager: EventManager

    /**
     * The field target puts Inject on the backing field, where Dagger's field injection looks, and
     * the Sync qualifier selects that named CompositeDisposable binding.
     */
    @field:[Inject Named("Sync")]
    internal lateinit var syncDisposable: CompositeDisposable

    @Inject
    lateinit var iapBillingManager: IAPBillingManager

    @Inject
    lateinit var groupsManager: GroupsManager

    @Inject
    lateinit var contactsManager: ContactsManager

    @Inject
    lateinit var osCalendarManager: OSCalendarManager

    @Inject
    lateinit var veltazaDatabase: VeltazaDatabase

    @Inject
    lateinit var badgeManager: BadgeManager

    @Inject
    lateinit var loginManager: LoginManager

    @Inject
    lateinit var userDataManager: UserDataManager

    @Inject
    lateinit var spInteractor: SPInteractor

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var widgetManager: WidgetManager

    @Inject
    lateinit var localCalendarSyncManager: LocalCalendarSyncManager

    private var forceChanges = false

    override fun doWork(): Result = Result.success()
}
