/*
 * Data access for Task entities; its operations all come from BaseDao.
 */
package a24me.veltaza.room.dao

import a24me.veltaza.mvvm.model.veltazaModels.Task

interface TaskDao : BaseDao<Task>
