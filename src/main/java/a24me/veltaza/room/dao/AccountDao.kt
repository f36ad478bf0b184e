/*
 * Room DAO for the account table, found by user_phone or user_email, with the generic writes from
 * BaseDao. Reads come in blocking, Single and Flowable forms. The writes either copy server sync
 * values onto a row by local_id or raise a row's to_sync flag.
 */
package a24me.veltaza.room.dao

import a24me.veltaza.mvvm.model.responses.signupResponse.Account
import androidx.room.Dao
import androidx.room.Query
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface AccountDao : BaseDao<Account> {
    @Query("SELECT * FROM account WHERE user_phone = :phoneNumber LIMIT 1")
    fun getByPhoneSync(phoneNumber: String): Account

    @Query("SELECT * FROM account WHERE user_phone = :phoneNumber LIMIT 1")
    fun getByPhone(phoneNumber: String): Single<Account>

    @Query("SELECT * FROM account WHERE user_phone = :userPhone")
    fun getByPhoneAsObs(userPhone: String): Flowable<Account>

    @Query("SELECT * FROM account WHERE user_email = :userEmail LIMIT 1")
    fun getByEmailObs(userEmail: String): Flowable<Account>

    @Query("SELECT * FROM account WHERE user_email = :userEmail LIMIT 1")
    fun getByEmail(userEmail: String): Account

    @Query("DELETE FROM account")
    fun clearTable()

    @Query("UPDATE account SET id=:id, db_rev=:rev WHERE local_id = :localId")
    fun updateSyncValues(localId: Long, id: String, rev: String)

    /**
     * Returns the number of rows flagged, so 0 means no account has that phone number.
     */
    @Query("UPDATE account SET to_sync=1 WHERE user_phone = :phoneNumber")
    fun markForSync(phoneNumber: String): Int
}
