/*
 * Keeps a local contact table in step with the device address book and with server profiles, and
 * caches small circular avatar bitmaps for those contacts. syncContacts reads device phone
 * contacts through readContactsByPhone, which normalizes numbers with partitionContacts and
 * formatPhoneNumber, then merges, strips or deletes stored rows and inserts new device contacts in
 * two passes on a background scheduler. fetchProfiles applies server profiles to rows matched by
 * phone, inserting rows where none match, and then starts reloadPhotos. Avatars live in
 * avatarCache keyed by server id or the user's own id; background loads fill it and getAvatar
 * reads it. The isSyncing flag and the syncingState LiveData stop overlapping syncs and report
 * progress to observers.
 */
package app.veltaza.managers

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.ContactModel
import a24me.veltaza.mvvm.model.body.GetProfilesBody
import a24me.veltaza.mvvm.model.responses.ProfilesResponse
import a24me.veltaza.mvvm.model.responses.signupResponse.Profile
import a24me.veltaza.retrofit.ApiRetryRepository
import a24me.veltaza.room.VeltazaDatabase
import a24me.veltaza.utils.AppPreferences
import a24me.veltaza.utils.ChunkUtils
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.PicUtils
import a24me.veltaza.utils.WidgetDimensionUtils

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.ContactsContract
import android.text.TextUtils
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

import com.bumptech.glide.request.RequestOptions

import java.util.Collections
import java.util.Locale
import java.util.concurrent.Executors

/**
 * Constructing an instance starts a background load of the user's own photo, so userDataManager
 * and spInteractor must already be usable when this class is created.
 */
class ContactsManager(
    private val context: Context,
    private val spInteractor: AppPreferences,
    private val veltazaDatabase: VeltazaDatabase,
    private val restService: ApiRetryRepository,
    val userDataManager: UserDataManager) {
    private val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
    /**
     * Synchronized because background loaders write it while getAvatar reads it from the caller's
     * thread; keys are contact server ids, plus spInteractor.userId for the user's own avatar.
     */
    private val avatarCache = Collections.synchronizedMap(HashMap<String, Bitmap>())
    companion object {
        private val TAG: String = ContactsManager::class.java.simpleName
    }

    init {
        Log.d("APP_STARTUP", "created $TAG")
        // Runs asynchronously. It touches only avatarCache and constructor parameters, which are
        // initialized before this block; executor, isSyncing and syncingState are declared below
        // and are not yet initialized at this point.
        refreshOwnPhoto()
    }
    val database: VeltazaDatabase
        get() = veltazaDatabase

    /**
     * Set by syncContacts on the calling thread and cleared in its subscriber callbacks on a
     * background thread; a sync that finds it true returns without doing anything.
     */
    private var isSyncing = false
    /**
     * Only observeContacts uses these two threads; the other background work here runs on RxJava's
     * computation or io schedulers.
     */
    private val executor = Executors.newFixedThreadPool(2)
    /**
     * Updated with postValue because the sync finishes on a background thread.
     */
    private var syncingState = MutableLiveData<Boolean>()
    var syncingLiveData: LiveData<Boolean> = syncingState
        private set

    fun isSyncing()=isSyncing

    // Normalizes each chunk's phone numbers to E.164, dropping those that can't be formatted.
    private fun partitionContacts(values: List<ContactModel>): kotlin.collections.Iterable<ArrayList<ContactModel>> {
        // Each chunk's ContactModel objects are mutated in place: phone is overwritten with its
        // E.164 form. The lambda emits the filtered list as a single Observable item.
        return ChunkUtils.chunked(values) {values:List<ContactModel>->
            val list = ArrayList<ContactModel>()
            values.forEach{item->
                val phone = formatPhoneNumber(item.phone, PhoneNumberUtil.PhoneNumberFormat.E164)

                if (phone != null) {
                    item.phone = phone
                    list.add(item)
                }
            }

            Observable.just(list)
        }
    }

    /**
     * Mutates and returns the same object. A null phone or email gives an empty list rather than a
     * list holding null.
     */
    private fun markAsOsContact(osContact: ContactModel): ContactModel {
        osContact.phoneNumbers = arrayListOf<String>().also { list->
            osContact.phone?.let {
                list.add(it)
            }
        }
        osContact.emails = arrayListOf<String>().also { list->
            osContact.email?.let {
                list.add(it)
            }
        }
        osContact.source = "Os"
        return osContact
    }

    /**
     * The table is read once before the loop, and a match needs exact string equality between the
     * stored phone and profile.phoneNumber. Rows inserted during this call are not in matches, so
     * two profiles with the same unmatched number each insert a row.
     */
    private fun applyProfiles(profilesResponses: List<ProfilesResponse>) {
        val matches = veltazaDatabase.veltazaContactsDao().getAll()
        for (profile : ProfilesResponse in profilesResponses){
            var foundMatch = false
            for (current : ContactModel in matches){
                if (current.phone == profile.phoneNumber) {
                    insertContacts(profile, current)
                    foundMatch = true;
                    break;
                }
            }
            if(!foundMatch) {
                insertProfile(profile)
            }
        }
    }

    // Retries with a leading '+' when the number isn't valid as given; only mobile numbers are returned.
    private fun formatPhoneNumber(
        phone: String?,
        format: PhoneNumberUtil.PhoneNumberFormat
    ): String? {
        phone?.let {
            try {
                // Parsing uses the region saved in preferences, so numbers without a country
                // prefix are read as local to that region.
                var phoneNumber = phoneUtil.parse(phone, spInteractor.regionCode)
                var phoneNumbers = phoneUtil.format(phoneNumber, format)
                // A number that parses but is invalid is retried as international by prefixing
                // '+'. This covers numbers stored with a country code but no plus sign. A
                // NumberParseException from either attempt ends in the catch below.
                if (!phoneUtil.isValidNumber(phoneNumber)) {
                    phoneNumber = phoneUtil.parse("+$phone", spInteractor.regionCode)
                    phoneNumbers = phoneUtil.format(phoneNumber, format)
                }
                val numberType = phoneUtil.getNumberType(phoneNumber)
                // Only valid numbers of type MOBILE or FIXED_LINE_OR_MOBILE are returned.
                // Fixed-line-only, toll-free and other types give null, so partitionContacts drops
                // those contacts.
                if (phoneUtil.isValidNumber(phoneNumber)
                    && (numberType == PhoneNumberUtil.PhoneNumberType.MOBILE || numberType == PhoneNumberUtil.PhoneNumberType.FIXED_LINE_OR_MOBILE)
                ) {
                    return phoneNumbers
                }
            } catch (e: NumberParseException) {
                CrashReporter.recordException(e, TAG)
            }
        }
        return null
    }

    private fun loadContactPhotos() {
        // 24dp converted to pixels is the decode size for Glide, so cached bitmaps match the small
        // avatar size rather than the source image size.
        val comparePx = WidgetDimensionUtils.dpToPx(24f, context)
        val accounts = veltazaDatabase.veltazaContactsDao().getAll()
        for (account in accounts) {
            // Rows without a serverId, and the user's own row, are stored under the user's own id
            // with the "you" initials when nothing is cached there yet.
            if (account.serverId==null || account.serverId==spInteractor.userId) {
                val fullName = context.getString(R.string.you)
                // putIfAbsent keeps an own photo already stored by loadOwnPhoto from being
                // replaced by initials.
                avatarCache.putIfAbsent(spInteractor.userId, PicUtils.createInitialsAvatar(24f,fullName)!!)
            } else {
                // With neither a local nor a server picture, initials are drawn from the name. If
                // createInitialsAvatar returns null, the cache entry is left unchanged.
                if (TextUtils.isEmpty(account.photoPath) && TextUtils.isEmpty(account.photoServer)) {
                    val currentBitmap = PicUtils.createInitialsAvatar(24f,account.name)
                    if (currentBitmap != null) {
                        avatarCache[account.serverId!!] = currentBitmap
                    }
                } else {
                    try {
                        // The local photoPath wins over photoServer. The literal text "null" is
                        // treated like a missing value in both fields.
                        val picturePath = if (account.photoPath != null && account.photoPath != "null") {
                            account.photoPath
                        } else if (account.photoServer != null && account.photoServer != "null") {
                            account.photoServer
                        } else {
                            ""
                        }
                        // submit().get() blocks until the image is decoded, which is why this
                        // method is only run inside reloadPhotos on the computation scheduler.
                        val futureTarget: FutureTarget<Bitmap> = Glide.with(context)
                            .asBitmap().apply(RequestOptions.circleCropTransform())
                            .load(picturePath).submit(comparePx.toInt(),comparePx.toInt())
                        avatarCache[account.serverId!!] = futureTarget.get()
                    } catch (e: Exception) {
                        // Any load failure falls back to initials, using name or, if name is null,
                        // fullNameFromServer.
                        avatarCache[account.serverId!!] = PicUtils.createInitialsAvatar(24f,account.name?:account.fullNameFromServer)!!
                    }
                }
            }
        }
    }
    /**
     * Unlike loadContactPhotos, this always overwrites the user's entry: the loaded picture on
     * success, or "you" initials when loading throws.
     */
    private fun loadOwnPhoto() {
        val comparePx = WidgetDimensionUtils.dpToPx(24f, context).toInt()
        val profile = userDataManager.getProfile()
        try {
            val futureTarget: FutureTarget<Bitmap> = Glide.with(context)
                .asBitmap().apply(RequestOptions.circleCropTransform())
                .load(profile?.profilePicture).submit(comparePx,comparePx)
            avatarCache[spInteractor.userId] = futureTarget.get()
        } catch (e: Exception) {
            val fullName = context.getString(R.string.you)
            avatarCache[spInteractor.userId] = PicUtils.createInitialsAvatar(24f,fullName)!!
        }
    }
    private fun mergeOsContact(
        osContact: ContactModel,
        existingContact: ContactModel
    ) {
        // Writes to the database only when updateFromOsContact reports a change, so unchanged rows
        // cause no update.
        if(existingContact.updateFromOsContact(osContact)) {
            veltazaDatabase.veltazaContactsDao().update(existingContact)
        }
    }

    private fun insertContacts(
        profile: ProfilesResponse,
        contact: ContactModel
    ) {
        // Same rule as mergeOsContact: the row is updated only when applying the profile changed
        // it.
        if (contact.updateFromProfile(profile)) {
            veltazaDatabase.veltazaContactsDao().update(contact)
        }
    }

    private fun insertProfile(profileResp: ProfilesResponse) {
        veltazaDatabase.veltazaContactsDao().addEntity(ContactModel(profileResp))
    }

    /**
     * Reads column data1 of each StructuredPostal row for the given contact id. A null cursor
     * gives an empty list, and an exception mid-read keeps the addresses read so far.
     */
    fun getPostalAddresses(osId: String): List<String> {
        val listEmail = ArrayList<String>()
        val contentResolverEmail: ContentResolver = context.getContentResolver()
        val emailUri: Uri = ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI
        val emailCursor: Cursor? = contentResolverEmail.query(
            emailUri,
            null,
            "contact_id=?",
            arrayOf(osId),
            null
        )
        if (emailCursor != null) {
            try {
                while (emailCursor.moveToNext()) {
                    val colName: String =
                        emailCursor.getString(emailCursor.getColumnIndex("data1"))
                    listEmail.add(colName)
                }
            } catch (ex: java.lang.Exception) {
            } finally {
                emailCursor.close()
            }
        }
        return listEmail
    }

    fun findContactById(userId: String): ContactModel? {
        return veltazaDatabase.veltazaContactsDao().getByServerId(userId)
    }

    /**
     * Returns an empty list without querying when READ_CONTACTS is not granted. The query skips
     * rows with an empty display name and sorts by name.
     */
    fun readContactsByPhone(): ArrayList<ContactModel> {
        val contacts = HashMap<String, ContactModel>()
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
            ContactsContract.CommonDataKinds.Phone.TYPE,
            ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER)
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return arrayListOf<ContactModel>()
        }
        val query = context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            projection,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " NOT LIKE ''",
            null,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC"
        )
        try {
            // A null cursor throws here inside the try and is logged like any other failure, so
            // the result is simply empty.
            if (query!!.count > 0) {
                while (query.moveToNext()) {
                    val number =
                        query.getString(query.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    if (number != null) {
                        // Deduplication uses the raw NUMBER string, so the first row in name order
                        // wins. The same number typed differently survives here and is collapsed
                        // later, after normalization.
                        if (contacts.containsKey(number)) continue

                        val id =
                            query.getString(query.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID))
                        val name =
                            query.getString(query.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                        val photo =
                            query.getString(query.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI))
                        val type =
                            query.getInt(query.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE))
                        val model = ContactModel()
                        model.name = name
                        model.phone = number
                        model.photoPath = photo
                        model.osId = id
                        model.type=type;
                        model.setEnabled(true);
                        contacts[number] = model
                    }
                }
            }
        } catch (ex: Exception) {
            Log.e(TAG, "getContactsByPhone: " + Log.getStackTraceString(ex))
        } finally {
            query?.close()
        }
        val list = ArrayList<ContactModel>()
        // The order of HashMap values is unspecified. When two raw numbers normalize to the same
        // E.164 string, for example "050-1234567" and "0501234567", distinctBy keeps whichever
        // comes first in that order, not the one with the alphabetically first name.
        return ArrayList(contacts.values).toList().let {values->
            partitionContacts(values).forEach {
                list.addAll(it)
            }
            list.distinctBy { it.phone }
        }.let {
            // The final sort by name is needed because normalization went through an unordered
            // HashMap.
            ArrayList(it).also { item->
                item.sortWith(ContactNameComparator)
            }
        }
    }

    /**
     * Column 0 is Email.DATA, the only projected column. Read errors are swallowed, and the list
     * holds whatever was read before the error.
     */
    fun getEmailAddresses(contactId: String): List<String> {
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Email.DATA
        )
        val selection = "(( ${ContactsContract.CommonDataKinds.Email.CONTACT_ID} = ? ))"
        val contentResolverEmail: ContentResolver = context.contentResolver
        val query = contentResolverEmail.query(
            ContactsContract.CommonDataKinds.Email.CONTENT_URI,
            projection,
            selection,
            arrayOf(contactId),
            null
        )
        val listEmail = ArrayList<String>()
        if (query != null) {
            try {
                if (query.count > 0) {
                    while (query.moveToNext()) {
                        val colEmail: String = query.getString(0)
                        listEmail.add(colEmail)
                    }
                }
            } catch (ex: java.lang.Exception) {
            } finally {
                query.close()
            }
        }
        return listEmail
    }

    /**
     * Numbers are returned exactly as stored on the device, without the E.164 normalization used
     * by readContactsByPhone.
     */
    fun getPhoneNumbers(contactId: String): List<String> {
        val query = context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
            "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} = ?",
            arrayOf(contactId),
            null
        )
        val listPhone = ArrayList<String>()
        if (query != null) {
            try {
                while (query.moveToNext()) {
                    // Column 0 is Phone.NUMBER, the only projected column.
                    listPhone.add(query.getString(0))
                }
            } catch (ex: java.lang.Exception) {
            } finally {
                query.close()
            }
        }
        return listPhone
    }

    /**
     * Returns an empty list without querying when READ_CONTACTS is not granted.
     */
    fun readEmailContacts(): ArrayList<ContactModel?>? {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_CONTACTS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return arrayListOf<ContactModel?>()
        }
        val list = ArrayList<ContactModel?>()
        val existingItems = HashSet<String?>()
        val uri: Uri? = ContactsContract.CommonDataKinds.Email.CONTENT_URI
        val projection = arrayOf(
            ContactsContract.Data._ID,
            ContactsContract.Data.DISPLAY_NAME_PRIMARY,
            ContactsContract.CommonDataKinds.Email.PHOTO_ID,
            ContactsContract.CommonDataKinds.Email.ADDRESS,
            ContactsContract.CommonDataKinds.Email.CONTACT_ID,
            ContactsContract.CommonDataKinds.Email.PHOTO_THUMBNAIL_URI
        )
        // Rows whose display name contains no '@' sort first, then by name, then by address
        // ignoring case. Combined with the lowercase dedupe below, an address listed under a real
        // name beats the same address listed under a name that is itself an email.
        val sort = "CASE WHEN " + ContactsContract.Data.DISPLAY_NAME + " NOT LIKE '%@%' THEN 1 ELSE 2 END, " +
                ContactsContract.Data.DISPLAY_NAME + ", " +
                ContactsContract.CommonDataKinds.Email.DATA + " COLLATE NOCASE"

        val filter = ContactsContract.CommonDataKinds.Email.DATA + " NOT LIKE ''"

        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(uri!!, projection, filter, null, sort)

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Column indices follow the projection: 1 is the display name, 3 the address,
                    // 5 the thumbnail URI.
                    val name = cursor.getString(1)
                    val email: String = cursor.getString(3)
                    if (existingItems.add(email.lowercase(Locale.ROOT))) {
                        val contact = ContactModel()
                        contact.name = name
                        contact.photoPath = cursor.getString(5)
                        contact.email = email
                        list.add(contact)
                    }
                } while (cursor.moveToNext())
            }
        } catch (ignored: Exception) {
        } finally {
            cursor?.close()
        }
        return list
    }

    private object ContactNameComparator : Comparator<ContactModel?> {
        override fun compare(o1: ContactModel?, o2: ContactModel?): Int {
            // Null contacts and null names compare as empty strings, so they sort first.
            // String.compareTo is case-sensitive, so "Zoe" sorts before "adam".
            return (o1?.name ?: "").compareTo(o2?.name ?: "")
        }
    }

    /**
     * Emits one snapshot read on the two-thread executor. setEnabled(true) changes only the
     * emitted objects and is not written back to the table.
     */
    fun observeContacts() : Observable<List<ContactModel>> {
        return Observable.fromCallable {
            veltazaDatabase.veltazaContactsDao().getAll()
        }.subscribeOn(Schedulers.from(executor))
            .map {
                for (item in it) {
                    item.setEnabled(true)
                }
                it
            }
    }

    fun observeAllContacts(): Observable<List<ContactModel>> {
        // Unlike observeContacts, this stream keeps emitting a fresh list each time the underlying
        // Room query's tables change.
        return veltazaDatabase.veltazaContactsDao().getAllFlowable().toObservable()
    }

    fun getAvatar(userId: String): Bitmap? {
        // Returns null for an id until a background photo load has stored an entry for it.
        return avatarCache[userId]
    }

    fun loadOwnProfile(): Profile? {
        return veltazaDatabase.profileDao().getByUserId(spInteractor.userId)
    }

    @SuppressLint("CheckResult")
    fun reloadPhotos() {
        // Fire-and-forget. No error callback is given, so an exception from loadContactPhotos goes
        // to RxJava's global error handler.
        Single.fromCallable {
            loadContactPhotos()
        }.subscribeOn(Schedulers.computation())
            .subscribe { _ ->
                CrashReporter.logMessage(TAG, "photos reloaded")
            }
    }

    @SuppressLint("CheckResult")
    fun refreshOwnPhoto() {
        // Fire-and-forget like reloadPhotos; an exception from loadOwnPhoto also goes to RxJava's
        // global error handler.
        Single.fromCallable {
            loadOwnPhoto()
        }.subscribeOn(Schedulers.computation())
            .subscribe { _ ->
                CrashReporter.logMessage(TAG, "pic refreshed")
            }
    }

    @SuppressLint("CheckResult")
    fun syncContacts() {
        // Stops a second sync from starting while one is in flight; the flag is cleared only in
        // the subscriber callbacks below.
        if (isSyncing) {
            return
        }
        isSyncing = true
        syncingState.postValue(true)
        // subscribeOn places the device read and both database passes on the computation
        // scheduler. Each map receives the same normalized device list.
        Observable.fromCallable {
            readContactsByPhone()
        }.map {
            CrashReporter.logMessage(TAG, "syncContactsTableWithOS: started sync for ${it.size}")
            for (contact in it) {
            }
            return@map it
        }.map {
                // First pass, over stored rows. A row whose phone equals a device phone is merged.
                // An unmatched row with no serverId is deleted. An unmatched row with a serverId
                // and an osId keeps the server data but has its device fields cleared. An
                // unmatched row with a serverId and no osId is left alone.
                val contacts = database.veltazaContactsDao().getAll()
                CrashReporter.logMessage(TAG, "syncContactsTableWithOS: existing ${contacts.size}")
                if (contacts.isNotEmpty()) {
                    for (contact in contacts) {
                        var match = false
                        for (osContact in it) {
                            if (contact.phone == osContact.phone) {
                                match = true
                                mergeOsContact(osContact, contact)
                                break
                            }
                        }
                        if (!match) {
                            if (TextUtils.isEmpty(contact.serverId)) {
                                database.veltazaContactsDao().delete(contact)
                            } else {
                                if (!TextUtils.isEmpty(contact.osId)) {

                                    val upd = database.veltazaContactsDao().removeOSFields(contact.localId)
                                    CrashReporter.logMessage(TAG, "upd $upd")
                                }
                            }
                        }
                    }
                }
                return@map it
            }.map {
                    // Second pass, over device contacts. It re-reads the table so the deletions
                    // above are seen. Matched contacts are merged again, and every unmatched
                    // device contact is marked as an "Os" contact and inserted in a single batch.
                    val contacts = database.veltazaContactsDao().getAll()
                    val newContacts = ArrayList<ContactModel>()
                    // With an empty table, every device contact is new, so the phone comparison is
                    // skipped.
                    if (contacts.isEmpty()) {
                        for (osContact in it) {
                            newContacts.add(markAsOsContact(osContact))
                        }
                    } else {
                        for (osContact in it) {
                            var match = false
                            for (contact in contacts) {
                                if (contact.phone == osContact.phone) {
                                    match = true
                                    mergeOsContact(osContact, contact)
                                    break
                                }
                            }
                            if (!match) {
                                newContacts.add(markAsOsContact(osContact))
                            }
                        }
                    }
                    if (newContacts.isNotEmpty()) {
                        database.veltazaContactsDao().addEntities(newContacts)
                    }
                    return@map it
            }.subscribeOn(Schedulers.computation())
            .subscribe({
                CrashReporter.logMessage(TAG, "synced succeffully")
                // Other components learn that the sync finished through this local broadcast
                // action.
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("SyncedContacts"))
                isSyncing = false
                syncingState.postValue(isSyncing())
            }, {
                Log.e(TAG, Log.getStackTraceString(it))
                isSyncing = false
                syncingState.postValue(isSyncing())
            })
    }

    /**
     * Nothing runs until subscription. Each emitted response updates or inserts rows and starts a
     * photo reload on the io thread, and the unmodified response list is passed on.
     */
    fun fetchProfiles(accountIds: ArrayList<String>): Observable<List<ProfilesResponse>> {
        val body = GetProfilesBody()
        body.accountIds = accountIds
        return restService.getProfiles(body)
            .subscribeOn(Schedulers.io())
            .map {
                applyProfiles(it)
                reloadPhotos()
                it
            }
    }
}
