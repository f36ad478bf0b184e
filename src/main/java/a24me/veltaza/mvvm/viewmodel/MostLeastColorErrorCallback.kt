/*
 * On a failed color load, posts the default color mapped for display so observers still get a
 * value, then logs the error.
 */
package a24me.veltaza.mvvm.viewmodel

import a24me.veltaza.managers.ColorManager
import a24me.veltaza.utils.AppConfig
import android.util.Log

internal class MostLeastColorErrorCallback(val model: GroupsViewModel):(Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
      model.mostLeastColorLD!!.postValue(ColorManager.mapToDisplayColor(AppConfig.defaultColor))
      Log.e(model.logTag, "error while get color ${Log.getStackTraceString(throwable)}")
    }
  }
