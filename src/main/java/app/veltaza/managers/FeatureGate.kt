/*
 * Decides whether each premium feature is available, using the tier that billingManager.tierState
 * holds at the moment of the call. isAvailable has one rule per feature, and most rules pass when
 * no group is given. When a group is given, a rule restricts it only if its stored settings use
 * that feature. lockedFeatures runs isAvailable over eight features for one group and keeps the
 * ones that fail, and tierLimit gives the admin ceiling for the ADMINS rule.
 */
package app.veltaza.managers

import app.veltaza.managers.IapBillingManager.Companion.PremiumFeature
import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.view.fragments.authFragments.PHONE_TYPE
import a24me.veltaza.utils.CommonUtils

/**
 * Answers whether a premium feature can be used, based on the current subscription tier and,
 * when a group is given, on that group's current settings.
 */
class FeatureGate(private val billingManager: IapBillingManager) {

    /** Maximum number of admins a group may have for the given tier. */
    fun tierLimit(currentTier: Int): Int = when (currentTier) {
        // Tiers 0, 1 and 2 allow 1, 3 and 999 admins; any other value, including the -1 used when
        // no tier is known, falls back to 1.
        0 -> 1
        1 -> 3
        2 -> 999
        else -> 1
    }

    /**
     * Features that are not available for the given group.
     */
    fun lockedFeatures(group: Group): List<PremiumFeature> = buildList {
        // PRIORITY_SUPPORT is not checked here, so it never appears in the result.
        if (!isAvailable(PremiumFeature.LANDLINE, group)) add(PremiumFeature.LANDLINE)
        if (!isAvailable(PremiumFeature.ADMINS, group)) add(PremiumFeature.ADMINS)
        if (!isAvailable(PremiumFeature.BUSINESS_INFO, group)) add(PremiumFeature.BUSINESS_INFO)
        if (!isAvailable(PremiumFeature.EVENT_OWNERSHIP, group)) add(PremiumFeature.EVENT_OWNERSHIP)
        if (!isAvailable(PremiumFeature.PERMISSIONS, group)) add(PremiumFeature.PERMISSIONS)
        if (!isAvailable(PremiumFeature.VERIFIED_GROUP, group)) add(PremiumFeature.VERIFIED_GROUP)
        if (!isAvailable(PremiumFeature.CHANNEL, group)) add(PremiumFeature.CHANNEL)
        if (!isAvailable(PremiumFeature.MEMBER_COLOR, group)) add(PremiumFeature.MEMBER_COLOR)
    }

    fun isAvailable(feature: PremiumFeature, forGroup: Group? = null): Boolean {
        // -1 when no tier is known
        val currentTier = billingManager.tierState.value ?: -1

        return when (feature) {
            PremiumFeature.PRIORITY_SUPPORT -> currentTier >= 0
            // only restricted for users registered with a landline number
            PremiumFeature.LANDLINE -> {
                // Users whose stored phone type is not LANDLINE pass at any tier; landline users
                // need tier 1.
                if (billingManager.userDataManager.spInteractor.phoneType == PHONE_TYPE.LANDLINE) currentTier >= 1 else true
            }
            PremiumFeature.ADMINS -> {
                // Example: at tier 1 the limit is 3, so a group with 4 admins fails and one with 3
                // passes.
                if (forGroup != null) forGroup.countAdmins() <= tierLimit(currentTier) else true
            }
            PremiumFeature.BUSINESS_INFO -> {
                if (forGroup != null && forGroup.businessInfo != null) {
                    // Only business info whose active value is "1" needs tier 1; any other value
                    // passes.
                    if (forGroup.businessInfo?.active == "1") currentTier >= 1 else true
                } else true
            }
            PremiumFeature.EVENT_OWNERSHIP -> {
                if (forGroup != null && forGroup.groupSettings != null) {
                    // When allParticipantsCanEditTheirEvents is "1", tier 1 is needed; any other
                    // value passes.
                    if (forGroup.groupSettings?.allParticipantsCanEditTheirEvents == "1") currentTier >= 1 else true
                } else true
            }
            PremiumFeature.PERMISSIONS -> {
                // Any known tier passes; with no tier, the group passes only if
                // hasAllSettingsEnabled returns true.
                if (forGroup != null && currentTier < 0) {
                    forGroup.hasAllSettingsEnabled()
                } else true
            }
            PremiumFeature.VERIFIED_GROUP -> {
                if (forGroup != null) {
                    // A verifiedStatus of "2" needs tier 2; other statuses pass.
                    if (currentTier < 2 && forGroup.verifiedStatus == "2") false else true
                } else true
            }
            PremiumFeature.CHANNEL -> {
                if (forGroup != null) {
                    // With a group, only privacyMode "3" needs tier 2; without a group, the
                    // feature itself needs tier 2.
                    if (currentTier < 2 && forGroup.privacyMode == "3") false else true
                } else {
                    currentTier >= 2
                }
            }
            PremiumFeature.MEMBER_COLOR -> {
                // Any known tier allows colors; with no tier, a group passes when no participant's
                // color is accepted by CommonUtils.isCustomColor, and a null map or null color
                // counts as no custom color.
                if (forGroup != null) {
                    // without a tier, no participant may have a custom color
                    if (currentTier >= 0) true
                    else forGroup.participants?.values?.none { participant ->
                        participant?.color?.let { CommonUtils.isCustomColor(it) } == true
                    } ?: true
                } else currentTier >= 0
            }
            else -> true
        }
    }
}
