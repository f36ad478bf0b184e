/*
 * Reads phone-book data (phone numbers, emails, postal addresses) through the Android contacts
 * provider, normalizes phone numbers to E.164, and keeps a Room contacts table in step with both
 * the OS contacts and server profile responses. syncContactsTableWithOS pulls rows from
 * getContactsByPhone, reconciles the stored rows by phone number, inserts the new ones and then
 * broadcasts "SyncedContacts". updateProfilesFromServer merges server profiles into the same table
 * by phone number and then starts refreshPhotos. refreshPhotos and refreshUserPic fill a shared
 * synchronized bitmap cache keyed by server id, which getPicByUserId reads.
 */
package a24me.veltaza.managers

import a24me.veltaza.R
import a24me.veltaza.mvvm.model.ContactModel
import a24me.veltaza.mvvm.model.body.GetProfilesBody
import a24me.veltaza.mvvm.model.responses.ProfilesResponse
import a24me.veltaza.mvvm.model.responses.signupResponse.Profile
import a24me.veltaza.retrofit.RestService
import a24me.veltaza.room.VeltazaDatabase
import a24me.veltaza.utils.DimensUtil
import a24me.veltaza.utils.LoggingUtils
import a24me.veltaza.utils.PicUtils
import a24me.veltaza.utils.SPInteractor
import a24me.veltaza.utils.Utils
import a24me.veltaza.utils.isNullOrEmptyOrStringNull

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.ContactsContract
import android.text.TextUtils
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.util.Collections
import java.util.Comparator
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.Executors

import org.jetbrains.anko.doAsync

class ContactsManager(
        private val context: Context,
        private val spInteractor: SPInteractor,
        private val veltazaDatabase: VeltazaDatabase,
        private val restService: RestService,
        private val userDataManager: UserDataManager) {

    companion object {
        private val TAG = ContactsManager::class.java.simpleName
    }

    /**
     * Set to true when a sync starts and reset on both the success and the error path of that
     * sync, so a second call made while one is running returns at once.
     */
    var isSyncInProcess = false
        private set
    /**
     * Shared libphonenumber instance used by processUserPhone for parsing, validating and
     * formatting.
     */
    private val phoneNumberUtil = PhoneNumberUtil.getInstance()
    //contact id (serverId) to photo
    private val photoCache = Collections.synchronizedMap(HashMap<String, Bitmap>())

    /**
     * Property initializers and init blocks run in declaration order, so photoCache already exists
     * when refreshUserPic queues its background load; contactsExecutor is declared later but
     * refreshUserPic does not use it.
     */
    init {
        Log.d("APP_STARTUP", "created $TAG")
        refreshUserPic()
    }

    /**
     * Two worker threads, used only as the subscribeOn scheduler of getVeltazaContacts.
     */
    private val contactsExecutor = Executors.newFixedThreadPool(2)

    /**
     * Returns one model per distinct E.164 mobile number, sorted by name, or an empty list without
     * READ_CONTACTS. Numbers are de-duplicated twice: first by the raw string, then again after
     * normalization, because two raw spellings that differ only in spaces or dashes can parse to
     * the same E.164 value.
     */
    fun getContactsByPhone(): ArrayList<ContactModel> {
        val projection = arrayOf(
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.Contacts.PHOTO_URI,
                ContactsContract.CommonDataKinds.Phone.TYPE,
                ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER)
        // Drops rows whose display name is an empty string; in SQLite a NULL name also fails NOT
        // LIKE, so nameless rows are excluded too.
        val filter = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " NOT LIKE ''"
        // Keyed by the raw number string; with the DISPLAY_NAME ASC order the first name
        // alphabetically wins when two contacts share a number.
        val pnum2pn = HashMap<String, ContactModel>()

        if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)) {
            return arrayListOf()
        }
        val cursor = context.contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                filter, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC")

        try {
            // A null cursor makes the !! throw inside the try, so the exception is logged and the
            // method goes on with an empty map.
            if (cursor!!.count > 0) {
                while (cursor.moveToNext()) {
                    // Rows with no number are skipped, and so are later rows repeating a raw
                    // number already seen.
                    val phoneNum = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)) ?: continue
                    if (pnum2pn.containsKey(phoneNum)) continue

                    val id = cursor.getString(cursor.getColumnIndex((ContactsContract.CommonDataKinds.Phone.CONTACT_ID)))
                    val name = cursor.getString(cursor.getColumnIndex((ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)))
                    val photoSrc = cursor.getString(cursor.getColumnIndex((ContactsContract.Contacts.PHOTO_URI)))
                    val type = cursor.getInt(cursor.getColumnIndex((ContactsContract.CommonDataKinds.Phone.TYPE)))
                    ContactModel().apply {
                        this.name = name
                        this.phone = phoneNum
                        this.photoPath = photoSrc
                        this.osId = id
                        this.type = type
                        isEnabled = true
                    }.also { pnum2pn[phoneNum] = it }
                }
            }
        } catch (ex: Exception) {
            Log.e(TAG, "getContactsByPhone: ${Log.getStackTraceString(ex)}")
        } finally {
            cursor?.close()
        }
        // prepareContactsList drops numbers that are not valid mobile numbers and rewrites the
        // rest to E.164; the HashSet filter then keeps the first model for each normalized phone.
        // A null result from the parallel helper becomes an empty list.
        val resultList = arrayListOf<ContactModel>().let {
            it.addAll(prepareContactsList(pnum2pn.values.toList())?.flatten()
                    ?: listOf())
            val set = HashSet<String>()
            (it as ArrayList).filter { set.add(it.phone) }.toCollection(arrayListOf<ContactModel>())
        }

        // Sorting uses String.compareTo, which is case-sensitive, so "Zoe" sorts before "adam"; a
        // null name sorts as "" and comes first.
        return ArrayList(resultList).sortedWith(Comparator { o1, o2 -> (o1.name
                ?: "").compareTo(o2.name ?: "") }).let { ArrayList(it) }
    }

    /**
     * Each sublist is processed by the given function on the helper's terms; contacts are changed
     * in place, their phone replaced by the E.164 form, and those for which processUserPhone
     * returns null are left out of the output.
     */
    private fun prepareContactsList(preContactsList: List<ContactModel>): MutableList<ArrayList<ContactModel>>? {
        return Utils.parseDataInParallel(preContactsList, Function { contactsSubList ->
            Observable.just(arrayListOf<ContactModel>().apply {
                for (contact in contactsSubList) {
                    processUserPhone(contact.phone, PhoneNumberUtil.PhoneNumberFormat.E164)?.let {
                        contact.phone = it
                        add(contact)
                    }
                }
            })
        })
    }

    /**
     * Builds one model per email address, compared without case, carrying the display name and
     * thumbnail URI. Without READ_CONTACTS it returns an empty list; any exception while reading
     * stops the loop and returns what has been collected.
     */
    fun getEmails(): ArrayList<ContactModel> {
        if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)) {
            return arrayListOf()
        }
        val photoIdsSet = arrayListOf<ContactModel>()

        val emails = HashSet<String>()
        val cr = context.contentResolver
        val projection = arrayOf(
                ContactsContract.CommonDataKinds.Email._ID,
                ContactsContract.CommonDataKinds.Email.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Email.PHOTO_ID,
                ContactsContract.CommonDataKinds.Email.DATA,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                ContactsContract.CommonDataKinds.Email.PHOTO_THUMBNAIL_URI
        )
        var cur: Cursor? = null
        val sortOrder = "CASE WHEN " + ContactsContract.CommonDataKinds.Email.DISPLAY_NAME + " NOT LIKE '%@%' THEN 1 ELSE 2 END, "+
                ContactsContract.CommonDataKinds.Email.DISPLAY_NAME + ", "+
                ContactsContract.CommonDataKinds.Email.DATA + " COLLATE NOCASE"
        val filter = ContactsContract.CommonDataKinds.Email.DATA + " NOT LIKE ''"
        cur = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                projection, filter, null, sortOrder)

        if (cur != null) {
            try {
                if (cur.moveToFirst()) {
                    do {
                        // names comes in hand sometimes
                        val name = cur.getString(1)
                        val emlAddr = cur.getString(3)
        
                        // Add only unique emails
                        if (emails.add(emlAddr.lowercase(Locale.ROOT))) {
                            photoIdsSet.add(ContactModel().apply {
                                this.name = name
                                this.photoPath = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Email.PHOTO_THUMBNAIL_URI))
                                this.email = emlAddr
                            })
                        }
                    } while (cur.moveToNext())
                }
            } catch (e: Exception) {

            } finally {
                cur.close()
            }
        }

        return photoIdsSet
    }

    /**
     * Reads all rows except server ones from the DAO when subscribed, on contactsExecutor, and
     * marks each model enabled before emitting the list.
     */
    fun getVeltazaContacts(): Observable<List<ContactModel>> {
        return Observable.fromCallable<List<ContactModel>> { veltazaDatabase.veltazaContactsDao().allExceptServer }
                .subscribeOn(Schedulers.from(contactsExecutor))
                .map {
                    for (contactModel in it) {
                        contactModel.isEnabled = true
                    }
                    it
                }
    }

    /**
     * No scheduler is applied here, so emissions follow whatever thread the DAO's Flowable uses.
     */
    fun getVeltazaContactsObs(): Observable<List<ContactModel>> {
        return veltazaDatabase.veltazaContactsDao().allFlowable.toObservable()
    }

    /**
     * Returns an E.164 string only for valid MOBILE or FIXED_LINE_OR_MOBILE numbers; null input,
     * parse failures, invalid numbers and other types such as pure fixed lines give null. The '+'
     * retry happens only when the first parse succeeds but fails validation.
     */
    @Suppress("SameParameterValue")
    private fun processUserPhone(userPhoneNumber: String?, format: PhoneNumberUtil.PhoneNumberFormat): String? {
        if (userPhoneNumber != null) {
            try {
                var phoneNumber = phoneNumberUtil.parse(userPhoneNumber, spInteractor.getUserRegion())
                var phoneNumberE164 = phoneNumberUtil.format(phoneNumber, format)

                if (!phoneNumberUtil.isValidNumber(phoneNumber)) {
                    // Handles numbers stored with a country code but no leading plus: under the
                    // user's region they are invalid, while with '+' they parse as international.
                    // If this parse throws, the catch logs it and null is returned.
                    phoneNumber = phoneNumberUtil.parse("+$userPhoneNumber", spInteractor.getUserRegion())
                    phoneNumberE164 = phoneNumberUtil.format(phoneNumber, format)
                }

                val phoneType = phoneNumberUtil.getNumberType(phoneNumber)

                if (phoneNumberUtil.isValidNumber(phoneNumber)) {
                    return if (phoneType == PhoneNumberUtil.PhoneNumberType.MOBILE
                            || phoneType == PhoneNumberUtil.PhoneNumberType.FIXED_LINE_OR_MOBILE) {
                        phoneNumberE164
                    } else {
                        null
                    }
                }
            } catch (e: NumberParseException) {
                LoggingUtils.logError(e, TAG)
            }

        }
        return null
    }

    /**
     * Returns the first email address stored for the contact, or "" when there is none or reading
     * fails.
     */
    private fun getEmailAddress(id: Long): String {
        val cr = context.contentResolver
        var cur: Cursor? = null
        var emailId = ""
        var emailUri: Uri
        var emailContentId: String

        emailUri = ContactsContract.CommonDataKinds.Email.CONTENT_URI
        emailContentId = ContactsContract.CommonDataKinds.Email.CONTACT_ID

        val projection = arrayOf(ContactsContract.CommonDataKinds.Email.DATA)
        // The id is a Long, so it is placed straight into the selection text instead of being
        // passed as a bound argument.
        val selection = "(( $emailContentId = $id ))"
        cur = cr.query(emailUri, projection, selection, null, null)

        if (cur != null) {
            try {
                if (cur.count > 0) {
                    while (cur.moveToNext()) {
                        emailId = cur.getString(0)
                        break
                    }
                }
            } catch (e: Exception) {

            } finally {
                cur.close()
            }
        }
        return emailId
    }

    /**
     * Returns every email address of the contact, bound through a selection argument, or an empty
     * list when there are none; an exception ends reading and keeps what was read.
     */
    fun getEmailAddresses(contactId: String): List<String> {
        val cr = context.contentResolver
        var cur: Cursor? = null
        var emailUri: Uri
        val emailContentId: String

        emailUri = ContactsContract.CommonDataKinds.Email.CONTENT_URI
        emailContentId = ContactsContract.CommonDataKinds.Email.CONTACT_ID

        val projection = arrayOf(ContactsContract.CommonDataKinds.Email.DATA)
        val selection = "(( $emailContentId = ? ))"
        cur = cr.query(emailUri, projection, selection, arrayOf(contactId), null)

        var emailsList = arrayListOf<String>()
        if (cur != null) {
            try {
                if (cur.count > 0) {
                    while (cur.moveToNext()) {
                        emailsList.add(cur.getString(0))
                    }
                }
            } catch (e: Exception) {

            } finally {
                cur.close()
            }
        }
        return emailsList
    }

    /**
     * Returns the "data1" column of each postal-address row of the contact, which is the formatted
     * address for StructuredPostal; all columns are queried and errors end the loop quietly.
     */
    fun getContactAddress(osId: String): List<String> {
        return arrayListOf<String>().apply {
            val uriContact = ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI

            context.contentResolver.query(uriContact, null, "contact_id=?", arrayOf(osId), null)?.run {
                try {
                    while (moveToNext()) {
                        add(getString(getColumnIndex("data1")))
                    }
                } catch (e: Exception) {

                } finally {
                    close()
                }
            }
        }
    }

    /**
     * Runs the whole reconciliation on the computation scheduler without keeping the subscription.
     * The map stages run one after another: read OS contacts, prune or update stored rows, then
     * insert what remains unmatched.
     */
    fun syncContactsTableWithOS() {
        if (isSyncInProcess) return
        isSyncInProcess = true
        Observable.fromCallable {
            getContactsByPhone()
        }.map { contacts ->
            LoggingUtils.logDebug(TAG, "syncContactsTableWithOS: started sync for " + contacts.size)
            contacts
        }.map {
            // First pass, from the stored side: a row whose phone matches an OS contact is
            // updated; an unmatched row with a server id loses only its OS fields (and only if it
            // has an osId); an unmatched row without a server id is deleted.
            val existingContacts = veltazaDatabase.veltazaContactsDao().all
            LoggingUtils.logDebug(TAG, "syncContactsTableWithOS: existing ${existingContacts.size}")
            if (existingContacts.isNotEmpty()) {
                existingContacts.forEach { veltazaContact ->
                    var needUpd = false
                    for (osContact in it) {
                        if (veltazaContact.phone == osContact.phone) {
                            updateIfNeeded(osContact, veltazaContact)
                            needUpd = true
                            break
                        }
                    }
                    if (!needUpd) {
                        if (!TextUtils.isEmpty(veltazaContact.getServerId())) {//has value from server
                            if (!TextUtils.isEmpty(veltazaContact.osId)) {
                                //not exists in phone book -> remove
                                veltazaDatabase.veltazaContactsDao().removeOSFields(veltazaContact.localId).also {
                                    LoggingUtils.logDebug(TAG, "upd $it")
                                }
                            }
                        } else {
                            veltazaDatabase.veltazaContactsDao().delete(veltazaContact)
                        }
                    }
                }
            }
            it
        }.map {
            // The table is read again so rows deleted in the previous stage cannot match. Second
            // pass, from the OS side: each contact matching a stored phone is passed to
            // updateIfNeeded, and the rest are converted with prepareObject and inserted together.
            val existingContacts = veltazaDatabase.veltazaContactsDao().all
            val newList = arrayListOf<ContactModel>()
            if (existingContacts.isEmpty()) {
                it.forEach { osContact ->
                    newList.add(prepareObject(osContact))
                }
            } else {
                it.forEach { osContact ->
                    var needAdd = true
                    for (veltazaContact in existingContacts) {
                        if (osContact.phone == veltazaContact.phone) {
                            updateIfNeeded(osContact, veltazaContact)
                            needAdd = false
                            break
                        }
                    }

                    if (needAdd) {
                        newList.add(prepareObject(osContact))
                    }
                }
            }

            if (newList.isNotEmpty()) {
                veltazaDatabase.veltazaContactsDao().addEntities(newList)
            }
            it
        }.subscribeOn(Schedulers.computation()).subscribe({
            LoggingUtils.logDebug(TAG, "synced succeffully")
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("SyncedContacts"))
            isSyncInProcess = false
        }, {
            Log.e(TAG, Log.getStackTraceString(it))
            isSyncInProcess = false
        })
    }

    /**
     * Mutates and returns the same instance: the single phone and email, when present, become
     * one-item lists and the source is marked "Os".
     */
    private fun prepareObject(osContact: ContactModel): ContactModel {
        val phoneNumbers = arrayListOf<String>().apply { osContact.phone?.let { this.add(it) } }
        osContact.setPhoneNumbers(phoneNumbers)
        val emails = arrayListOf<String>().apply {
            osContact.email?.let { this.add(it) }
        }
        osContact.setEmails(emails)
        osContact.setSource("Os")
        return osContact
    }

    /**
     * Writes to the database only when updateWithObject reports a change, so matching rows that
     * are already current cost no update.
     */
    private fun updateIfNeeded(osContact: ContactModel, existingContact: ContactModel) {
        if (existingContact.updateWithObject(osContact)) {
            veltazaDatabase.veltazaContactsDao().update(existingContact)
        }
    }

    /**
     * Same rule as the OS overload, but the values are taken from a server profile.
     */
    private fun updateIfNeeded(profilesResponse: ProfilesResponse, existingContact: ContactModel) {
        if (existingContact.updateWithObject(profilesResponse)) {
            veltazaDatabase.veltazaContactsDao().update(existingContact)
        }
    }

    /**
     * Cold observable: the request is made only when subscribed. On the io scheduler it merges the
     * profiles into the table, starts a photo refresh in the background, and emits the unchanged
     * response list.
     */
    fun updateProfilesFromServer(accountIds: ArrayList<String>): Observable<List<ProfilesResponse>> {
        val body = GetProfilesBody().apply {
            this.accountIds = accountIds
        }
        return restService.getProfilesData(body)
                .subscribeOn(Schedulers.io()).map { profiles ->
                    processProfileResponses(profiles)
                    refreshPhotos()
                    profiles
                }
    }

    /**
     * Stored rows are read once before the loop; a profile whose phoneNumber equals a row's phone
     * updates that row, otherwise a new row is built from the profile.
     */
    private fun processProfileResponses(profilesResponses: List<ProfilesResponse>) {
        val existingContacts = veltazaDatabase.veltazaContactsDao().all
        profilesResponses.forEach { profilesReponse ->
            var needAdd = true

            for (veltazaContact in existingContacts) {
                if (veltazaContact.phone == profilesReponse.phoneNumber) {
                    updateIfNeeded(profilesResponse = profilesReponse, existingContact = veltazaContact)
                    needAdd = false
                    break
                }
            }

            if (needAdd) {
                createContactWith(profilesReponse)
            }
        }
    }

    fun clear() {
        veltazaDatabase.veltazaContactsDao().clear()
    }

    private fun createContactWith(profileResp: ProfilesResponse) {
        veltazaDatabase.veltazaContactsDao().addEntity(ContactModel(profileResp))
    }

    fun getContactByUserId(userId: String): ContactModel? {
        return veltazaDatabase.veltazaContactsDao().getByServerId(userId)
    }

    /**
     * Returns null until refreshPhotos or refreshUserPic has stored a bitmap for this id.
     */
    fun getPicByUserId(userId: String): Bitmap? {
        return photoCache[userId]
    }

    fun provideUserProfile(): Profile? {
        return veltazaDatabase.profileDao().getByUserId(spInteractor.getUserId())
    }

    /**
     * Fills photoCache in the background for every stored contact that has a server id, except the
     * current user. Glide's get() blocks that background thread until each image loads, and any
     * failure falls back to a generated circle bitmap.
     */
    fun refreshPhotos() {
        doAsync {
            val widthHeight = DimensUtil.convertDpToPixel(24f, context).toInt()
            veltazaDatabase.veltazaContactsDao().all.forEach {
                if (it.getServerId() == null
                        || it.getServerId() == spInteractor.getUserId()) {
                    return@forEach
                }
                // With neither a local nor a server photo, a circle bitmap is generated from the
                // name instead of loading an image.
                if (TextUtils.isEmpty(it.photoPath) && TextUtils.isEmpty(it.photoServer)) {
                    photoCache[it.getServerId()!!] = PicUtils.generateCircleBitmap(24f, it.name)!!
                } else {
                    try {
                        // Either field can hold the text "null", which TextUtils.isEmpty does not
                        // catch, so it is checked here; the local path is preferred over the
                        // server URL.
                        val path = if (it.photoPath != null && it.photoPath != "null") {
                            it.photoPath
                        } else if (it.photoServer != null && it.photoServer != "null") {
                            it.photoServer
                        } else {
                            ""
                        }

                        photoCache[it.getServerId()!!] = Glide.with(context).asBitmap()
                                .apply(RequestOptions.circleCropTransform())
                                .load(path)
                                .submit(widthHeight, widthHeight)
                                .get()
                    } catch (e: Exception) {
                        // Fallback uses the stored name, or the full name from the server when the
                        // name is null.
                        photoCache[it.getServerId()!!] = PicUtils.generateCircleBitmap(24f, it.name
                                ?: it.getFullNameFromServer())!!
                    }
                }
            }
        }
    }

    /**
     * Caches the current user's circular profile picture under their user id, loading it in the
     * background with Glide. On any failure it generates a bitmap from the account's first name,
     * or from the "you" string resource when the full name is null, empty or the text "null".
     */
    fun refreshUserPic() {
        doAsync {
            val widthHeight = DimensUtil.convertDpToPixel(24f, context).toInt()
            val profile = userDataManager.getProfile()
            val account = userDataManager.getAccountByAppType()

            try {
                photoCache[spInteractor.getUserId()] = Glide.with(context).asBitmap()
                        .apply(RequestOptions.circleCropTransform())
                        .load(profile.getProfilePicture())
                        .submit(widthHeight, widthHeight)
                        .get()
            } catch (e: Exception) {
                val firstLetter = if (isNullOrEmptyOrStringNull(account.name?.fullName)) {
                    context.getString(R.string.you)
                } else {
                    // A null first name with a non-empty full name gives "".
                    account.name?.firstName ?: ""
                }

                photoCache[spInteractor.getUserId()] = PicUtils.generateCircleBitmap(24f, firstLetter)!!
            }
        }
    }
}
