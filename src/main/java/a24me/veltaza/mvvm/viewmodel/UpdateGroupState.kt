package a24me.veltaza.mvvm.viewmodel

/** Outcome of a group-details update that GroupsViewModel reports through getUpdateState(). */
enum class UpdateGroupState { SUCCESS }
