/*
 * Room DAO that looks up the master_label row for a server user id, either once (null when absent)
 * or as an Observable; its writes come from BaseDao.
 */
package a24me.veltaza.room.dao

import a24me.veltaza.mvvm.model.veltazaModels.MasterLabel
import androidx.room.Dao
import androidx.room.Query
import io.reactivex.Observable

@Dao
interface MasterLabelDao : BaseDao<MasterLabel> {

    @Query("SELECT * FROM master_label WHERE server_user_id = :userID")
    fun getByUserIdObs(userID: String): Observable<MasterLabel>?

    @Query("SELECT * FROM master_label WHERE server_user_id = :userID")
    fun getByUserId(userID: String): MasterLabel?
}
