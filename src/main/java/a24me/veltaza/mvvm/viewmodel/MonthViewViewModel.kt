/*
 * Caches a bitmap snapshot per date key and republishes the map after each put. The same HashMap
 * is posted every time, so observers hold a reference that later puts and clearSnapshots change,
 * and clearing posts nothing.
 */
package a24me.veltaza.mvvm.viewmodel

import android.app.Application
import android.graphics.drawable.BitmapDrawable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class MonthViewViewModel(private val app: Application) : AndroidViewModel(app) {


    private val snapshotMap = HashMap<Long, BitmapDrawable?>()
    private val _snapshotLD = MutableLiveData<HashMap<Long, BitmapDrawable?>>()
    val snapshotLD: LiveData<HashMap<Long, BitmapDrawable?>>
        get() = _snapshotLD

    fun clearSnapshots() {
        snapshotMap.clear()
    }

    fun putSnapshot(date: Long, bitmapDrawable: BitmapDrawable?) {
        snapshotMap[date] = bitmapDrawable
        _snapshotLD.postValue(snapshotMap)
    }

}
