/*
 * Room DAO for the contact table: full reads, reads limited to rows with a non-empty server_id,
 * lookup by server id, and a reset of a row's server-linked fields keyed by user_id.
 */
package a24me.veltaza.room.dao

import a24me.veltaza.mvvm.model.ContactModel
import androidx.room.Dao
import androidx.room.Query
import io.reactivex.Flowable

@Dao
interface VeltazaContactsDao : BaseDao<ContactModel> {

    @Query("SELECT * FROM contact")
    fun getAllFlowable(): Flowable<List<ContactModel>>

    @Query("SELECT * FROM contact")
    fun getAll(): List<ContactModel>

    /**
     * In SQL, NULL <> '' is not true, so rows with a NULL server_id are left out along with the
     * empty ones.
     */
    @Query("SELECT * FROM contact WHERE server_id <> ''")
    fun getAllExceptServerFlowable(): Flowable<List<ContactModel>>

    @Query("SELECT * FROM contact WHERE server_id <> ''")
    fun getAllExceptServer(): List<ContactModel>

    @Query("SELECT * FROM contact WHERE server_id =:userId LIMIT 1")
    fun getByServerId(userId: String): ContactModel?

    @Query("UPDATE contact SET is_on_veltaza = 0, server_id='', user_email='', user_pic='', user_status='OFFLINE' WHERE user_id =:localId")
    fun removeOSFields(localId: Long): Int

    /**
     * clearTable and clear run the same DELETE statement.
     */
    @Query("DELETE FROM contact")
    fun clearTable()

    @Query("DELETE FROM contact")
    fun clear()
}
