/*
 * Converts numeric request codes into tier numbers and tier labels. It has no state, so each
 * method reads only its arguments and the group version.
 */
package app.veltaza.managers

import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.utils.CommonUtils

/**
 * Pure mapping between requestType constants and tier class/level.
 */
class RequestTierMapper {

    /**
     * Returns (tier, level) for each listed code, with (-1, -1) for any other code. For example,
     * 233 maps to Pair(10, 1), and 234, 235 and 236 all map to Pair(3, 0).
     */
    fun getTierAndLevel(openedFor: Int): Pair<Int, Int> {
        return when (openedFor) {
            22 -> Pair(4, 0)
            232 -> Pair(2, 1)
            233 -> Pair(10, 1)
            234, 235, 236 -> Pair(3, 0)
            237 -> Pair(11, 2)
            238 -> Pair(12, 2)
            239 -> Pair(9, 1)
            240 -> Pair(2, 2)
            241 -> Pair(8, 1)
            243, 244 -> Pair(5, 0)
            245 -> Pair(13, 2)
            246 -> Pair(6, 1)
            247 -> Pair(7, 1)
            else -> Pair(-1, -1)
        }
    }

    fun getTierLevel(group: Group?, request: Int): Int {
        val version = group?.version
        // The version string must hold an integer, since toInt throws otherwise. For example, "2"
        // passes and "1" fails.
        val versionSupported = !CommonUtils.isBlankOrNullString(version) && version!!.toInt() >= 2
        // Requests 233 and 238 skip the version gate. Codes 22, 239, 241, 243 and 244 fall through
        // to -1 even when the version passes.
        if (versionSupported || request == 233 || request == 238) {
            when (request) {
                232, 233, 246, 247 -> return 1
                234, 235, 236 -> return 0
                237, 238, 240, 245 -> return 2
            }
        }
        return -1
    }

    fun tierName(neededTier: Int): String {
        // A negative tier gives an empty name, and every value from 2 upward maps to "Tier30".
        if (neededTier < 0) return ""
        return when (neededTier) {
            0 -> "Tier10"
            1 -> "Tier20"
            else -> "Tier30"
        }
    }
}
