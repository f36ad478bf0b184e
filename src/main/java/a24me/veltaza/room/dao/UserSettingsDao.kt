/*
 * Room DAO for user_settings keyed by server_user_id, read as a Single, as a Flowable that
 * re-emits on table changes, or blocking; markForSync sets to_sync=1 and returns how many rows it
 * flagged.
 */
package a24me.veltaza.room.dao

import a24me.veltaza.mvvm.model.responses.signupResponse.UserSettings
import androidx.room.Dao
import androidx.room.Query
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface UserSettingsDao : BaseDao<UserSettings> {

    /**
     * The Single signals an error instead of emitting when no row matches.
     */
    @Query("SELECT * FROM user_settings WHERE server_user_id = :userID")
    fun getByUserId(userID: String): Single<UserSettings>

    @Query("SELECT * FROM user_settings WHERE server_user_id = :userID")
    fun getByUserIdAsFlowable(userID: String): Flowable<UserSettings>

    @Query("SELECT * FROM user_settings WHERE server_user_id = :userId LIMIT 1")
    fun getByUserIdSync(userId: String): UserSettings

    @Query("UPDATE user_settings SET to_sync=1 WHERE server_user_id = :id")
    fun markForSync(id: String): Int

}
