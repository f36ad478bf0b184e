/*
 * Wraps participant status updates as a request body whose list is written under the JSON key
 * Events. As a data class, its equality compares that list.
 */
package a24me.veltaza.mvvm.model.body

import a24me.veltaza.mvvm.model.veltazaModels.UpdateParticipantStatusItem
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdateParticipantStatusBody(	@SerializedName("Events")
                                            @Expose
                                            private val updateParticipantStatusItemList: List<UpdateParticipantStatusItem>)
