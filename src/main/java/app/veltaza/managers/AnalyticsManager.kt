/*
 * Sends analytics to CleverTap and Amplitude through one client of each, both created in the
 * constructor. Event methods build their properties twice, as a HashMap for CleverTap and a
 * JSONObject for Amplitude, and then pass both to logEvent, which pushes the same event name to
 * each service. User-property methods skip logEvent and go through the two updateUserData helpers,
 * which send one field per call. The later block of wrapper methods goes through logCustomEvent,
 * which drops null values before it builds both payloads. A flag stored in AppPreferences makes
 * the first-main-screen event fire only while that flag is false.
 */
package app.veltaza.managers

import a24me.veltaza.utils.LoggingUtils
import a24me.veltaza.utils.AppPreferences

import android.app.Application
import android.text.TextUtils

import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.amplitude.api.Identify
import com.clevertap.android.sdk.CleverTapAPI

import java.util.HashMap
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

class AnalyticsManager(application: Application, private val spInteractor: AppPreferences) {
    object ITEM_TYPES {
        const val TASK = "Task"
        const val EVENT = "Event"
        const val GROUPEVENT = "GroupEvent"
        const val NOTE = "Note"
    }
    companion object {
        //items added
        private const val EVENT_START_ADD_EVENT = "Click_Add_New_Item"
        private const val LOCATION_ADD_EVENT = "Location tapped"
        const val ADD_EVENT_FROM_SCREEN = "Plus icon"
        const val ADD_EVENT_FROM_LONG_TAP = "Long tap on calendar"

        private const val ITEM_ADDED = "Item_Added"
        private const val ITEM_TYPE = "Type"
        private const val ITEM_UPDATED = "Item_Updated"

        private const val ITEM_DELETED ="Delete_Item"
        private const val FROM_WHERE = "From Where"

        // Group Flow
        private const val FIRST_MAIN_SCREEN = "User_Saw_Main_Screen_For_first_Time"
        private const val ADD_GROUP = "Click_Add_New_Group"
        const val EVENT_INFO = "Event Info screen"
        const val GROUP_EVENT = "Group Event"
        private const val ADDED_GROUP = "New_Group_Added"
        private const val GROUP_NAME = "Group Name"
        private const val NUM_OF_PARTICIPANTS = "Num Of Participants"
        private const val ALLOW_META_DATA = "Allow MetaData Changes"
        private const val ALLOW_ADD_EDIT_EVENT = "Allow Add Edit Items"
        private const val ALLOW_ADD_PARTICIPANTS = "Allow Adding Participants"
        const val METHOD_LINK = "Link"
        const val METHOD_CONTACT_LIST = "Contact list"

        // login flow events
        private const val CLICK_SIGN_UP = "Click_SignUp"
        private const val LOGIN_TUTOR = "Click_Login_Tutorial_Screen"
        private const val PHONE_AUTH_SUCCESS = "Phone_Num_Auth_Success"
        private const val PHONE_AUTH_FAILURE = "Phone_Num_Auth_Failure"
        private const val LOGIN_ERROR = "Login_Error"
        private const val LOGIN_SUCCESS = "Login_Success"
        private const val FIRST_SCREEN = "PAGE_LOAD_Tutorial_Screen"
        private const val CREATE_ACC_SUCCESS = "Create_Account_Success"
        private const val CREATE_ACC_FAILURE = "SignUp_Error"
        private const val RATE_US_SHOWN = "Event_Popup_Rate_Us"
        private const val RATE_APPROVED = "Click_Popup_Rate_Us"
        private const val LOGOUT = "Click_Settings_Logout"
        private const val PHONE_NUMBER_FIELD = "Phone"
        private const val USER_NAME_FIELD = "Name"
        private const val IDENTITY = "Identity"
        private const val LANG_CODE = "LanguageCode"
        private const val LANG_USED = "LanguageUsed"

        private const val INVITED_BY_OTHER_USER = "InvitedByAnotherUser"

        const val ONBOARDING_AB = "Onborading_AB_Test"
        const val ONBOARDING_FLOW = "Onboarding_flow"

        const val SIGNIN_SKIPPED = "SignIn_Skipped"

        private const val INAPP_PURCHASED = "In_App_Purchase_Purchased"
        private const val CLICK_INAPP_PURCHASE = "Click_In_App_Purchase_Buy"
        private const val OPEN_INAPP_PURCHASE_POPUP = "Open_In_App_Purchase_Popup"

        private const val USER_SUBS_STOPPED = "USER_SUBSCRIPTION_STOPPED"

    }

    private val METHOD_OF_SHARING = "Method of sharing"
    private val IS_PRO = "Is Pro User?"
    private val TAG = javaClass.name
    /**
     * Both clients are nullable, and every use goes through ?. so a null client turns that
     * service's calls into silent no-ops while the other service still receives data.
     */
    private var amplitudeClient: AmplitudeClient? = null
    private var clevertapDefaultInstance: CleverTapAPI? = null
    init {
        clevertapDefaultInstance = CleverTapAPI.getDefaultInstance(application)
        LoggingUtils.logDebug(TAG,"AnalyticsManager: clevertap id " + clevertapDefaultInstance?.cleverTapID)
        // TextUtils.isEmpty is true for both null and "", so Amplitude is bound to a user id at
        // start-up only when a non-empty id is already stored; otherwise it starts anonymous until
        // logSignupSuccess sets one.
        amplitudeClient = if (!TextUtils.isEmpty(spInteractor.userId)) {
            Amplitude.getInstance().initialize(application, "YOUR_AMPLITUDE_API_KEY", spInteractor.userId).enableForegroundTracking(application)
        } else
            Amplitude.getInstance().initialize(application, "YOUR_AMPLITUDE_API_KEY").enableForegroundTracking(application)
    }

    /**
     * Both ids are required; if either is null nothing is sent to either service. Otherwise
     * CleverTap gets a login profile with phone and identity, Amplitude gets the user id, and then
     * the phone is stored as an Amplitude user property.
     */
    fun logSignupSuccess(userId: String?, phoneNumber: String?) {
        if (userId == null || phoneNumber == null) {
            return
        }

        // log event
        loginCleverTap(userId, phoneNumber)
        amplitudeClient?.setUserId(userId)

        updateUserDataAmplitude(PHONE_NUMBER_FIELD, phoneNumber)
    }

    private fun loginCleverTap(userId: String, phoneNumber: String) {
        clevertapDefaultInstance?.onUserLogin(mapOf(Pair(PHONE_NUMBER_FIELD, phoneNumber), Pair(IDENTITY, userId)))
    }

    /**
     * A null name is sent to both services as an empty string rather than being skipped.
     */
    fun updateName(name: String?) {
        updateUserDataCleverTap(USER_NAME_FIELD, name?:"")
        updateUserDataAmplitude(USER_NAME_FIELD, name?:"")
    }

    fun logStartAddEvent(from: String) {
        val json = JSONObject()
        // A JSONException is swallowed, so the Amplitude payload may lack the key while the
        // CleverTap map still carries it.
        try {
            json.put(LOCATION_ADD_EVENT, from)
        } catch (e: JSONException) {
        }
        logEvent(EVENT_START_ADD_EVENT, hashMapOf(Pair(LOCATION_ADD_EVENT, from)), json)
    }

    fun logItemAdded(type: String) {
        val json = JSONObject()
        try {
            json.put(ITEM_TYPE, type)
        } catch (e: JSONException) {
        }
        logEvent(ITEM_ADDED, hashMapOf(Pair(ITEM_TYPE, type)), json)
    }

    fun logItemUpdated(type: String){
        val json = JSONObject()
        try {
            json.put(ITEM_TYPE, type)
        } catch (e: JSONException) {
        }
        logEvent(ITEM_UPDATED, hashMapOf(Pair(ITEM_TYPE, type)), json)
    }

    /**
     * Sends two properties, the item type and the place the delete came from, under the same keys
     * in both payloads.
     */
    fun logItemDeleted(type: String, fromWhere: String){
        val json = JSONObject()
        try {
            json.put(ITEM_TYPE, type)
            json.put(FROM_WHERE, fromWhere)
        } catch (e: JSONException) {
        }
        logEvent(ITEM_DELETED, hashMapOf(Pair(ITEM_TYPE, type), Pair(FROM_WHERE, fromWhere)), json)
    }

    fun logLoginStart() {
        logEvent(LOGIN_TUTOR, null, null)
    }

    fun logSignupStart() {
        logEvent(CLICK_SIGN_UP, null, null)
    }

    fun logAuthSuccess() {
        logEvent(PHONE_AUTH_SUCCESS, null, null)
    }

    fun logAuthFailure() {
        logEvent(PHONE_AUTH_FAILURE, null, null)
    }

    fun logLoginFail() {
        logEvent(LOGIN_ERROR, null, null)
    }

    fun logLoginSuccess() {
        logEvent(LOGIN_SUCCESS, null, null)
    }

    fun logWelcomeSeen() {
        logEvent(FIRST_SCREEN, null, null)
    }

    fun logCreateAccSuccess() {
        logEvent(CREATE_ACC_SUCCESS, null, null)
    }

    fun logCreateAccFail() {
        logEvent(CREATE_ACC_FAILURE, null, null)
    }

    fun logRateUsPresented() {
        logEvent(RATE_US_SHOWN, null, null)
    }

    fun logRateApproved() {
        logEvent(RATE_APPROVED, null, null)
    }

    fun logLogout() {
        logEvent(LOGOUT, null, null)
        // This runs after the logout event has been handed to Amplitude, so that event is logged
        // before the device id is regenerated.
        amplitudeClient?.regenerateDeviceId()
    }

    /**
     * Fires once. The event is logged and then the preference flag is set, so later calls do
     * nothing while the flag stays true.
     */
    fun logFirstTimeMainScreen() {
        if (!spInteractor.firstGroupSeen) {
            logEvent(FIRST_MAIN_SCREEN, null, null)
            spInteractor.firstGroupSeen = true
        }
    }

    fun logAddNewGroup() {
        logEvent(ADD_GROUP, null, null)
    }

    /**
     * The three permission flags are Ints and are sent as numbers, not booleans, in both payloads.
     */
    fun logAddedNewGroup(groupName: String,
                         numOfParticipants: Int,
                         allowMetaData: Int,
                         allowAddEditEvent: Int,
                         allowAddParticipants: Int,
                         methodOfSharing: String) {
        val json = JSONObject()
        try {
            json.put(GROUP_NAME, groupName)
            json.put(NUM_OF_PARTICIPANTS, numOfParticipants)
            json.put(ALLOW_META_DATA, allowMetaData)
            json.put(ALLOW_ADD_EDIT_EVENT, allowAddEditEvent)
            json.put(ALLOW_ADD_PARTICIPANTS, allowAddParticipants)
            json.put(METHOD_OF_SHARING, methodOfSharing)
        } catch (e: JSONException) {
        }
        logEvent(ADDED_GROUP, hashMapOf(Pair(GROUP_NAME, groupName),
                Pair(NUM_OF_PARTICIPANTS, numOfParticipants),
                Pair(ALLOW_META_DATA, allowMetaData),
                Pair(ALLOW_ADD_EDIT_EVENT, allowAddEditEvent),
                Pair(ALLOW_ADD_PARTICIPANTS, allowAddParticipants),
                Pair(METHOD_OF_SHARING, methodOfSharing)),
                json
        )
    }

    fun sendUserProperties(isPro: String) {
        // For a default locale of en_US, langCode is "en" and langUsed is "en-US".
        val langCode = Locale.getDefault().language
        val langUsed = Locale.getDefault().toString().replace("_", "-")
        LoggingUtils.logDebug(TAG, "sendUserProperties: langcode $langCode langUsed $langUsed")

        updateUserDataAmplitude(LANG_CODE, langCode)
        updateUserDataAmplitude(LANG_USED, langUsed)
        // isPro is sent as a string, which is the form updateUserDataAmplitude accepts.
        updateUserDataAmplitude(IS_PRO, isPro)

        updateUserDataCleverTap(LANG_CODE, langCode)
        updateUserDataCleverTap(LANG_USED, langUsed)
        updateUserDataCleverTap(IS_PRO, isPro)
    }

    fun setInvitedByOtherUser(isInvited: String) {
        updateUserDataAmplitude(INVITED_BY_OTHER_USER, isInvited)
        updateUserDataCleverTap(INVITED_BY_OTHER_USER, isInvited)
    }

    /**
     * Every event path ends here. A null ctData or amplitudeData is passed through as is, meaning
     * an event with no properties.
     */
    private fun logEvent(eventName: String, ctData: HashMap<String, Any>?, amplitudeData: JSONObject?) {
        LoggingUtils.logDebug(TAG, "sending $eventName, with params ct data $ctData, ampl data $amplitudeData")
        clevertapDefaultInstance?.pushEvent(eventName, ctData)
        amplitudeClient?.logEvent(eventName, amplitudeData)
    }

    private fun updateUserDataCleverTap(fieldName: String, value: String) {
        clevertapDefaultInstance?.pushProfile(mapOf(Pair(fieldName, value)))
    }

    private fun updateUserDataAmplitude(fieldName: String, value: String) {
        // Each call builds its own Identify with a single field, so setting several properties
        // costs one identify call each.
        val identify = Identify().set(fieldName, value)
        amplitudeClient?.identify(identify)
    }

    fun logProOpenedFrom(cameFrom: String, mode: Int) {
        val map =  hashMapOf<String, Any>(
                Pair("category", "In_App_Purchase"),
                Pair("discountSize", 0),
                Pair("From which place", cameFrom),
                Pair("IAP popup mode", mode)
        )
        // The same map feeds both services: CleverTap gets it directly and Amplitude gets a
        // JSONObject built from it, so the keys match.
        logEvent(OPEN_INAPP_PURCHASE_POPUP, map, JSONObject(map))
    }

    fun logBuyClick(subsId: String, cameFrom: String, mode: Int) {
        val map = hashMapOf<String, Any>(
                Pair("Subscription ID", subsId),
                Pair("category", "In_App_Purchase"),
                Pair("discountSize", 0),
                Pair("From which place", cameFrom),
                Pair("IAP popup mode", mode)
        )
        logEvent(CLICK_INAPP_PURCHASE, map, JSONObject(map))
    }

    fun logBuySuccess(subsId: String, cameFrom: String, mode: Int, untilDiscountEnds: Int) {
        val map = hashMapOf<String, Any>(
                Pair("Subscription ID", subsId),
                Pair("category", "In_App_Purchase"),
                Pair("discountSize", 0),
                Pair("From which place", cameFrom),
                Pair("IAP popup mode", mode),
                Pair("secondsUntilDiscountEnds", untilDiscountEnds)
        )
        logEvent(INAPP_PURCHASED, map, JSONObject(map))
    }

    fun setABGroup(abUser: String) {
        updateUserDataCleverTap(ONBOARDING_AB, abUser)
        updateUserDataAmplitude(ONBOARDING_AB, abUser)
    }

    fun setGuestMode(signin: String) {
        updateUserDataCleverTap(ONBOARDING_FLOW, signin)
        updateUserDataAmplitude(ONBOARDING_FLOW, signin)
    }

    fun logSubsStopped() {
        // Empty payloads are passed rather than null, unlike the no-argument login events above.
        logEvent(USER_SUBS_STOPPED, hashMapOf(), JSONObject())
    }

    // Members the current callers use (the screens and view models of the current generation).

    fun logCustomEvent(eventName: String, params: Map<String, Any?>?) {
        // Null values are filtered out before both payloads are built. For example, {"a" to 1, "b"
        // to null} becomes {"a":1}. A null params gives null for both payloads, while an empty map
        // gives empty, non-null payloads.
        val data = params?.filterValues { it != null }?.mapValues { it.value!! }
        logEvent(eventName, data?.let { HashMap(it) }, data?.let { JSONObject(it) })
    }

    /**
     * With no pairs it sends a property-less event. Otherwise the pairs go into a map, where a
     * repeated key keeps its last value.
     */
    private fun logWith(eventName: String, vararg params: Pair<String, Any?>) =
        logCustomEvent(eventName, if (params.isEmpty()) null else params.toMap())

    /**
     * Only an alias, so the null checks and the order of the CleverTap and Amplitude calls are
     * those of logSignupSuccess.
     */
    fun setUserIdentity(userId: String?, phoneNumber: String?) = logSignupSuccess(userId, phoneNumber)

    fun sendUserProperties(groupsCount: Int?, currentProduct: String?) {
        // Any non-empty product id counts as pro. For example, "" or null gives "No" and
        // "sub_monthly" gives "Yes". A null groupsCount is sent as "0".
        sendUserProperties(if (currentProduct.isNullOrEmpty()) "No" else "Yes")
        updateUserDataAmplitude("Num Of Groups", (groupsCount ?: 0).toString())
        updateUserDataCleverTap("Num Of Groups", (groupsCount ?: 0).toString())
    }

    /** Tier label of a store SKU: "Tier10" / "Tier20" / "Tier30", empty for any other SKU. */
    fun tierFromSku(sku: String?): String = when {
        sku == null -> ""
        // The checks run in this order and use substring matching, so "pro_tier2_yearly" gives
        // "Tier20", and any SKU containing "tier1", including "tier10", gives "Tier10".
        sku.contains("tier1") -> "Tier10"
        sku.contains("tier2") -> "Tier20"
        sku.contains("tier3") -> "Tier30"
        else -> ""
    }

    /**
     * These one-line members forward to the older methods above, so the event names and payloads
     * stay identical whichever name a caller uses.
     */
    fun logLoginTutorialClick() = logLoginStart()
    fun logTutorialScreenLoad() = logWelcomeSeen()
    fun logLoginError() = logLoginFail()
    fun logSignUpError() = logCreateAccFail()
    fun logCreateAccountSuccess() = logCreateAccSuccess()
    fun logPhoneAuthSuccess() = logAuthSuccess()
    fun logRateUsPopup() = logRateUsPresented()
    fun logFirstMainScreenView() = logFirstTimeMainScreen()
    fun logAddNewItemClick(from: String) = logStartAddEvent(from)
    /**
     * Unlike the one-argument logItemUpdated, this overload also sends FROM_WHERE and goes through
     * logCustomEvent, so a null value cannot appear.
     */
    fun logItemUpdated(type: String, fromWhere: String) = logWith(ITEM_UPDATED, ITEM_TYPE to type, FROM_WHERE to fromWhere)
    fun trackGroupsScreen() = logWith("Groups_Screen_View")
    fun trackSettingsOpened() = logWith("Settings_Opened")
    fun logPersonalBusinessEvent(eventName: String) = logWith(eventName)
    fun trackHomeScreenTooltip(answer: String) = logWith("Home_Screen_Tooltip", "Answer" to answer)
    /**
     * A null fromWhere is dropped, leaving an event with no properties.
     */
    fun logPromoteComputerAppScreen(fromWhere: String?) = logWith("Promote_Computer_App_Screen", FROM_WHERE to fromWhere)

    /**
     * Arguments are re-ordered by meaning: metaData goes to allowMetaData, addEvents to
     * allowAddEditEvent and addParticipants to allowAddParticipants, which is a different
     * positional order from logAddedNewGroup's own parameters.
     */
    fun trackGroupCreated(name: String, participants: Int, addParticipants: Int, metaData: Int, addEvents: Int, method: String) =
        logAddedNewGroup(name, participants, metaData, addEvents, addParticipants, method)

    /**
     * The payload is built the same way as in logCodeVerification; a null country code or phone
     * number is simply omitted.
     */
    fun logEnterPhoneNumber(eventName: String, phoneType: String, countryCode: String?, phoneNumber: String?) =
        logWith(eventName, "Phone Type" to phoneType, "Country Code" to countryCode, PHONE_NUMBER_FIELD to phoneNumber)

    fun logCodeVerification(eventName: String, phoneType: String, countryCode: String?, phoneNumber: String?) =
        logWith(eventName, "Phone Type" to phoneType, "Country Code" to countryCode, PHONE_NUMBER_FIELD to phoneNumber)

    fun logGroupBlocked(eventName: String, productId: String?, features: String?, tier: String?, flow: String?, groupOwner: String?) =
        logWith(eventName, "Product" to productId, "Features" to features, "Needed Tier" to tier, "Flow" to flow, "Group Owner" to groupOwner)

    /**
     * featuresArray and neededTier default to null, so by default those keys are dropped and only
     * category, product (if present), source and mode are sent.
     */
    fun logOpenInAppPurchasePopup(productId: String?, cameFrom: String, mode: Int, featuresArray: String? = null, neededTier: String? = null) =
        logWith(OPEN_INAPP_PURCHASE_POPUP, "category" to "In_App_Purchase", "Product" to productId, "From which place" to cameFrom,
            "IAP popup mode" to mode, "Features" to featuresArray, "Needed Tier" to neededTier)

    /**
     * additionalData is merged after the base keys, so one of its entries with the same key, for
     * example "category", replaces the base value.
     */
    fun logInAppPurchaseBuyClick(sku: String?, cameFrom: String, mode: Int, featuresArray: String?, neededTier: String?, additionalData: HashMap<String, String>?) =
        logCustomEvent(CLICK_INAPP_PURCHASE, hashMapOf<String, Any?>("Subscription ID" to sku, "category" to "In_App_Purchase",
            "From which place" to cameFrom, "IAP popup mode" to mode, "Features" to featuresArray, "Needed Tier" to neededTier).apply { additionalData?.let { putAll(it) } })

    /**
     * Same merge rule as logInAppPurchaseBuyClick. A null openedWith or neededTier is removed by
     * logCustomEvent.
     */
    fun logInAppPurchasePurchased(sku: String, cameFrom: String, mode: Int, untilDiscountEnds: Int, openedWith: String?, neededTier: String?, additionalData: HashMap<String, String>?) =
        logCustomEvent(INAPP_PURCHASED, hashMapOf<String, Any?>("Subscription ID" to sku, "category" to "In_App_Purchase",
            "From which place" to cameFrom, "IAP popup mode" to mode, "secondsUntilDiscountEnds" to untilDiscountEnds, "Opened With" to openedWith,
            "Needed Tier" to neededTier).apply { additionalData?.let { putAll(it) } })
}
