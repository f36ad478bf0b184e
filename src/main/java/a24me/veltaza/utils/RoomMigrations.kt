/*
 * Schema steps that upgrade the database from version 1 to 2 and from 2 to 3. Each step adds two
 * TEXT columns without altering existing rows.
 */
package a24me.veltaza.utils

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object RoomMigrations {

    val MIGRATION_1_2: Migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE `groups` ADD COLUMN privateLinkPassword TEXT")
            database.execSQL("ALTER TABLE `groups` ADD COLUMN privateLinkUrl TEXT")
        }
    }

    val MIGRATION_2_3: Migration = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The new columns have no default, so events stored before this step read null in
            // both.
            database.execSQL("ALTER TABLE `veltaza_events` ADD COLUMN requestConfirmation TEXT")
            database.execSQL("ALTER TABLE `veltaza_events` ADD COLUMN supplementaryGroupsIDs TEXT")
        }
    }
}
