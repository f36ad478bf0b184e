/*
 * Room DAO for recently used contacts: inserts replace a clashing row, deletes match by primary
 * key, and the read streams the newest entries.
 */
package a24me.veltaza.room.dao

import a24me.veltaza.mvvm.model.recentModels.RecentContact
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable

@Dao
interface ContactDao {

    /**
     * Emits again on every change to recent_contact, keeping only the 15 latest rows by date.
     */
    @Query("SELECT * FROM recent_contact ORDER BY recent_contact.date DESC LIMIT 15")
    fun getAllRecentContacts(): Flowable<List<RecentContact>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addRecentContact(contactModel: RecentContact)

    @Delete
    fun delete(event24Me: RecentContact)

}
