/*
 * Generic Room writes shared by the entity DAOs; the `in` variance means each DAO only accepts its
 * entity type and never returns it.
 */
package a24me.veltaza.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

@Dao
interface BaseDao<in T> {

    /**
     * REPLACE deletes any row that clashes on a key and inserts the new one, and the returned
     * array holds the new row ids in input order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addEntities(entities: Collection<T>): LongArray

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addEntity(entity: T): Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(entity: T): Int

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(entities: Collection<T>): Int

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateEntities(entities: Collection<T>): Int

    @Delete
    fun delete(entity: T): Int
}
