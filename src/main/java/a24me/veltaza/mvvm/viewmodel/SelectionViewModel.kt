/*
 * Supplies a selection screen with either contacts (type 0) or time zones (type 1), as a full list
 * and a recent list, each exposed through LiveData. getAllData and getRecentData create their
 * LiveData on the first call and start the loader for the given type. Later calls return the same
 * LiveData and ignore the type. Loaders read from the contacts manager, the system time zones or
 * the database's recent tables, mark items found in alreadySelected as selected, and post the
 * list. saveRecent adds a picked item to the recent table unless an equal entry is already there.
 */
package a24me.veltaza.mvvm.viewmodel

import app.veltaza.managers.ContactsManager
import a24me.veltaza.mvvm.model.ContactModel
import a24me.veltaza.mvvm.model.SearchableDataModel
import a24me.veltaza.mvvm.model.TimezoneModel
import a24me.veltaza.mvvm.model.recentModels.RecentContact
import a24me.veltaza.mvvm.model.recentModels.RecentTimeZone
import a24me.veltaza.room.VeltazaDatabase
import a24me.veltaza.utils.CommonUtils
import a24me.veltaza.utils.DateUtils
import a24me.veltaza.utils.AppLogger
import android.annotation.SuppressLint
import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import java.util.ArrayList
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class SelectionViewModel(application: Application, private val contactsManager: ContactsManager, private val veltazaDatabase: VeltazaDatabase)
  : AndroidViewModel(application) {

  /**
   * Compared with contains, so marking depends on the models' equals. Null means nothing gets
   * marked. It must be set before a load publishes, because published lists are never re-marked.
   */
  private var alreadySelected: ArrayList<out SearchableDataModel>? = null
  /**
   * Both stay null until their getter runs. The null check is what makes each loader start only
   * once.
   */
  private var allData: MutableLiveData<List<SearchableDataModel>>? = null
  private var recentData: MutableLiveData<List<SearchableDataModel>>? = null

  @SuppressLint("CheckResult")
  private fun loadRecentContacts() {
    // Keeps recent contacts that have a non-empty emails list or a non-empty email, and drops
    // entries with a null contactModel. Because observeOn comes before flatMap, this filtering
    // runs on the main thread.
    veltazaDatabase.contactDao().getAllRecentContacts()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .flatMap { recentContacts ->
          val list = ArrayList<ContactModel>()
          for (recentContact in recentContacts) {
            if (recentContact.contactModel?.emails != null && !recentContact.contactModel?.emails?.isEmpty()!!) {
              recentContact.contactModel?.let { it ->
                list.add(it)
              }
            } else if (CommonUtils.isNonEmptyString(recentContact.contactModel?.email)) {
              recentContact.contactModel?.let { list.add(it) }
            }
          }
          Flowable.just(list)
        }
        .subscribe({ list: ArrayList<ContactModel> -> publishRecentItems(list) },
            { e: Throwable ->
              Log.e(TAG, "error while load recent contacts = " + Log.getStackTraceString(e))
            })
  }

  @SuppressLint("CheckResult")
  private fun loadRecentTimezones() {
    // Unwraps each stored time zone, skipping null models, with no further filtering. The list is
    // published on the main thread.
    veltazaDatabase.timezoneDao().getAllRecentTimezones()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .flatMap { recentTimeZones ->
          val list = ArrayList<TimezoneModel>()
          for (recentTimeZone in recentTimeZones) {
            recentTimeZone.timezoneModel?.let { it ->
              list.add(it)
            }
          }
          Single.just(list)
        }
        .subscribe({ timezoneModels: ArrayList<TimezoneModel> ->
          publishRecentItems(timezoneModels)
        }
        ) { e: Throwable? ->
          Log.e(TAG, "error while load recent contacts = " + Log.getStackTraceString(e))
        }

  }

  /**
   * Mutates the given models in place with setSelected(true) before posting. postValue lets this
   * run from the io thread used by loadAllContacts.
   */
  private fun publishAllItems(searchableDataModels: List<SearchableDataModel>) {
    for (searchableDataModel in searchableDataModels) {
      if (alreadySelected != null && alreadySelected!!.contains(searchableDataModel)) {
        searchableDataModel.setSelected(true)
      }
    }
    // Relies on getAllData having created allData, since the loaders are only started from there.
    allData!!.postValue(searchableDataModels)
  }

  private fun publishRecentItems(searchableDataModels: List<SearchableDataModel>) {
    for (searchableDataModel in searchableDataModels) {
      if (alreadySelected != null && alreadySelected!!.contains(searchableDataModel)) {
        searchableDataModel.setSelected(true)
      }
    }
    recentData!!.postValue(searchableDataModels)
  }

  @SuppressLint("CheckResult")
  private fun loadAllContacts() {
    // There is no observeOn here, so the email filtering and publishAllItems both run on an io
    // thread.
    Observable.fromCallable { this.fetchAllContacts() }
        .subscribeOn(Schedulers.io())
        .subscribe({ list ->
          val cleanList: ArrayList<ContactModel> = java.util.ArrayList()
          for (contactModel in list) {
            // A contact passes if either field has an address. For example, email "" with a
            // one-item emails list is kept by the second branch.
            if (CommonUtils.isNonEmptyString(contactModel.email)) {
              cleanList.add(contactModel)
            } else if (contactModel.emails != null && !contactModel.emails!!.isEmpty()) {
              cleanList.add(contactModel)
            }
          }
          publishAllItems(cleanList)
        }
        ) { e: Throwable? -> AppLogger.d(e, TAG) }
  }

  private fun loadTimezones() {
    val timeZoneIds = TimeZone.getAvailableIDs()
    val timezoneModelArrayList = java.util.ArrayList<TimezoneModel>()
    // Offsets are measured at today's midnight, so daylight saving applies as it stands today.
    val dateTime = DateTime().withTimeAtStartOfDay()
    for (timezoneId in timeZoneIds) {
      val t = TimeZone.getTimeZone(timezoneId)
      val timezoneModel = TimezoneModel(t.id, t.displayName)
      // toHours truncates toward zero. An offset of 19,800,000 ms (5.5 h) gives 5, and -12,600,000
      // ms gives -3.
      val offset = TimeUnit.MILLISECONDS.toHours(t.getOffset(dateTime.millis).toLong())
      // Zero gets "+" and gives "GMT+0". Negative numbers already carry their own minus sign.
      val prefix = if (offset >= 0) "+" else ""
      timezoneModel.currentOffset = DateUtils.getTimeFormat(getApplication<Application>())
          .format(dateTime.toDate()) + " GMT" + prefix + offset
      // IDs that produce equal models are added only once.
      if (!timezoneModelArrayList.contains(timezoneModel)) {
        timezoneModelArrayList.add(timezoneModel)
      }
    }
    // Unlike the contact loader, this runs synchronously on the caller's thread.
    publishAllItems(timezoneModelArrayList)
  }

  private fun fetchAllContacts() : ArrayList<ContactModel> {
    // A null result from the manager becomes an empty list, and null entries are removed.
    return ArrayList(contactsManager.readEmailContacts()?.filterNotNull() ?: emptyList())
  }

  // Select type 0 is for participants (contacts), 1 is for time zones.
  fun createSearchableModel(selectType: Int, email: String): SearchableDataModel? {
    when (selectType) {
      0 -> {
        // Builds a contact from a typed address with an empty first field.
        return ContactModel("", email, null)
      }
      1 -> {
        // The email argument is ignored here. The device's default zone is used instead.
        val defaultTimezone = TimeZone.getDefault()
        return TimezoneModel(defaultTimezone.id, defaultTimezone.displayName)
      }
      else -> return null
    }
  }

  @SuppressLint("CheckResult")
  fun saveRecent(searchableDataModel: SearchableDataModel, selectType: Int) {
    when (selectType) {
      0 -> {
        // The as cast throws if selectType does not match the model's actual class.
        val contactModel = searchableDataModel as ContactModel
        // Reads the current recents and inserts on the io thread inside subscribe. The email
        // condition matches the recent-contacts filter, so only contacts that would show up in
        // recents are saved.
        veltazaDatabase.contactDao().getAllRecentContacts()
            .subscribeOn(Schedulers.io())
            .subscribe({ list: List<RecentContact?> ->
              val recentContact = RecentContact(contactModel)
              if (!list.contains(recentContact) && (CommonUtils.isNonEmptyString(recentContact.contactModel?.email) || recentContact.contactModel?.emails != null && !recentContact.contactModel?.emails!!.isEmpty())) {
                veltazaDatabase.contactDao().addRecentContact(recentContact)
              }
            }
            ) { e: Throwable -> Log.e(TAG, "error while read recent = $e") }
      }
      1 -> {
        val timezoneModel = searchableDataModel as TimezoneModel
        veltazaDatabase.timezoneDao().getAllRecentTimezones()
            .subscribeOn(Schedulers.io())
            .subscribe({ list: List<RecentTimeZone?> ->
              val recentTimeZone = RecentTimeZone(timezoneModel)
              // Duplicates are detected with RecentTimeZone equality before inserting.
              if (!list.contains(recentTimeZone)) {
                veltazaDatabase.timezoneDao().addRecentTimezone(recentTimeZone)
              }
            }
            ) { e: Throwable -> Log.e(TAG, "error while read recent = $e") }
      }
    }
  }

  /**
   * Any type other than 0 or 1 leaves the LiveData empty.
   */
  fun getAllData(type: Int): LiveData<List<SearchableDataModel>> {
    if (allData == null) {
      allData = MutableLiveData()
      when (type) {
        0 -> {
          loadAllContacts()
        }
        1 -> {
          loadTimezones()
        }
      }
    }
    return allData!!
  }

  fun getVeltazaDatabase(): VeltazaDatabase {
      return veltazaDatabase
  }

  fun getRecentData(type: Int): LiveData<List<SearchableDataModel>> {
    if (recentData == null) {
      recentData = MutableLiveData()
      when (type) {
        0 -> {
          loadRecentContacts()
        }
        1 -> {
          loadRecentTimezones()
        }
      }
    }
    return recentData!!
  }

  /**
   * Stores the reference as given and does not update lists that were already published.
   */
  fun setAlreadySelected(alreadySelected: ArrayList<out SearchableDataModel>?) {
    this.alreadySelected = alreadySelected
  }

  companion object {
    private val TAG = SelectionViewModel::class.java.simpleName
  }

}
