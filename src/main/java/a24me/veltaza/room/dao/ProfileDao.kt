/*
 * Room DAO for profile rows keyed by server_user_id: a blocking read that yields null when absent,
 * a Flowable that re-emits on table changes, and markForSync, which sets to_sync=1 and returns the
 * affected row count.
 */
package a24me.veltaza.room.dao

import a24me.veltaza.mvvm.model.responses.signupResponse.Profile
import androidx.room.Dao
import androidx.room.Query
import io.reactivex.Flowable

@Dao
interface ProfileDao : BaseDao<Profile> {

    @Query("SELECT * FROM profile WHERE server_user_id = :userID")
    fun getByUserId(userID: String): Profile?

    @Query("SELECT * FROM profile WHERE server_user_id = :id")
    fun getByUserIdAsObs(id: String): Flowable<Profile>

    @Query("UPDATE profile SET to_sync=1 WHERE server_user_id = :id")
    fun markForSync(id: String): Int

}
