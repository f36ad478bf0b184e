package app.veltaza.managers

import a24me.veltaza.utils.AppPreferences
import android.app.Application
import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.amplitude.api.Identify
import com.clevertap.android.sdk.CleverTapAPI
import org.json.JSONObject
import java.util.Locale

/**
 * The current generation of a24me.veltaza.managers.AnalyticsManager: every event and user property goes to both
 * CleverTap and Amplitude under the same names. CleverTap has no instance when the manifest names no account.
 */
class AnalyticsManager(application: Application, private val spInteractor: AppPreferences) {
    private val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(application)
    private val amplitude: AmplitudeClient = if (!spInteractor.userId.isNullOrEmpty()) {
        Amplitude.getInstance().initialize(application, "YOUR_AMPLITUDE_API_KEY", spInteractor.userId).enableForegroundTracking(application)
    } else {
        Amplitude.getInstance().initialize(application, "YOUR_AMPLITUDE_API_KEY").enableForegroundTracking(application)
    }

    fun logCustomEvent(eventName: String, params: Map<String, Any?>?) {
        val data = params?.filterValues { it != null }?.mapValues { it.value!! }
        cleverTap?.pushEvent(eventName, data?.let { HashMap(it) })
        amplitude.logEvent(eventName, data?.let { JSONObject(it) })
    }

    private fun logEvent(eventName: String, vararg params: Pair<String, Any?>) =
        logCustomEvent(eventName, if (params.isEmpty()) null else params.toMap())

    private fun updateUserData(fieldName: String, value: String) {
        cleverTap?.pushProfile(mapOf(fieldName to value))
        amplitude.identify(Identify().set(fieldName, value))
    }

    fun setUserIdentity(userId: String?, nameOrPhone: String?) {
        if (userId == null) return
        cleverTap?.onUserLogin(mapOf("Identity" to userId, "Phone" to (nameOrPhone ?: "")))
        amplitude.setUserId(userId)
    }

    fun sendUserProperties(groupsCount: Int?, currentProduct: String?) {
        updateUserData("LanguageCode", Locale.getDefault().language)
        updateUserData("LanguageUsed", Locale.getDefault().toString().replace("_", "-"))
        updateUserData("Is Pro User?", if (currentProduct.isNullOrEmpty()) "No" else "Yes")
        updateUserData("Num Of Groups", (groupsCount ?: 0).toString())
    }

    /** Tier label of a store SKU: "Tier10" / "Tier20" / "Tier30", empty for any other SKU. */
    fun tierFromSku(sku: String?): String = RequestTierMapper().tierName(IapBillingManager.tierOfSku(sku))

    fun logLoginTutorialClick() = logEvent("Click_Login_Tutorial_Screen")
    fun logTutorialScreenLoad() = logEvent("PAGE_LOAD_Tutorial_Screen")
    fun logLoginError() = logEvent("Login_Error")
    fun logLoginSuccess() = logEvent("Login_Success")
    fun logSignUpError() = logEvent("SignUp_Error")
    fun logCreateAccountSuccess() = logEvent("Create_Account_Success")
    fun logPhoneAuthSuccess() = logEvent("Phone_Num_Auth_Success")
    fun logRateUsPopup() = logEvent("Event_Popup_Rate_Us")
    fun logSubsStopped() = logEvent("USER_SUBSCRIPTION_STOPPED")
    fun trackGroupsScreen() = logEvent("Groups_Screen_View")
    fun trackSettingsOpened() = logEvent("Settings_Opened")
    fun logPersonalBusinessEvent(eventName: String) = logEvent(eventName)
    fun trackHomeScreenTooltip(answer: String) = logEvent("Home_Screen_Tooltip", "Answer" to answer)
    fun logAddNewItemClick(from: String) = logEvent("Click_Add_New_Item", "Location tapped" to from)
    fun logItemUpdated(type: String, fromWhere: String) = logEvent("Item_Updated", "Type" to type, "From Where" to fromWhere)
    fun logPromoteComputerAppScreen(fromWhere: String?) = logEvent("Promote_Computer_App_Screen", "From Where" to fromWhere)

    fun logLogout() {
        // logged before the device id changes, so it still counts against the old device
        logEvent("Click_Settings_Logout")
        amplitude.regenerateDeviceId()
    }

    fun logFirstMainScreenView() = logEvent("User_Saw_Main_Screen_For_first_Time")

    fun trackGroupCreated(name: String, participants: Int, addParticipants: Int, metaData: Int, addEvents: Int, method: String) =
        logEvent("New_Group_Added", "Group Name" to name, "Num Of Participants" to participants, "Allow Adding Participants" to addParticipants,
            "Allow MetaData Changes" to metaData, "Allow Add Edit Items" to addEvents, "Method of sharing" to method)

    fun logEnterPhoneNumber(eventName: String, phoneType: String, countryCode: String?, phoneNumber: String?) =
        logEvent(eventName, "Phone Type" to phoneType, "Country Code" to countryCode, "Phone" to phoneNumber)

    fun logCodeVerification(eventName: String, phoneType: String, countryCode: String?, phoneNumber: String?) =
        logEvent(eventName, "Phone Type" to phoneType, "Country Code" to countryCode, "Phone" to phoneNumber)

    fun logGroupBlocked(eventName: String, productId: String?, features: String?, tier: String?, flow: String?, groupOwner: String?) =
        logEvent(eventName, "Product" to productId, "Features" to features, "Needed Tier" to tier, "Flow" to flow, "Group Owner" to groupOwner)

    fun logOpenInAppPurchasePopup(productId: String?, cameFrom: String, mode: Int, featuresArray: String? = null, neededTier: String? = null) =
        logEvent("Open_In_App_Purchase_Popup", "category" to "In_App_Purchase", "Product" to productId, "From which place" to cameFrom,
            "IAP popup mode" to mode, "Features" to featuresArray, "Needed Tier" to neededTier)

    fun logInAppPurchaseBuyClick(sku: String?, cameFrom: String, mode: Int, featuresArray: String?, neededTier: String?, additionalData: HashMap<String, String>?) =
        logCustomEvent("Click_In_App_Purchase_Buy", hashMapOf<String, Any?>("Subscription ID" to sku, "category" to "In_App_Purchase",
            "From which place" to cameFrom, "IAP popup mode" to mode, "Features" to featuresArray, "Needed Tier" to neededTier).apply { additionalData?.let { putAll(it) } })

    fun logInAppPurchasePurchased(sku: String, cameFrom: String, mode: Int, untilDiscountEnds: Int, openedWith: String?, neededTier: String?, additionalData: HashMap<String, String>?) =
        logCustomEvent("In_App_Purchase_Purchased", hashMapOf<String, Any?>("Subscription ID" to sku, "category" to "In_App_Purchase",
            "From which place" to cameFrom, "IAP popup mode" to mode, "secondsUntilDiscountEnds" to untilDiscountEnds, "Opened With" to openedWith,
            "Needed Tier" to neededTier).apply { additionalData?.let { putAll(it) } })
}
