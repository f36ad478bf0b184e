/*
 * Shows one group, loaded by the id in the launching intent, and sends the edits made here to the
 * server as RxJava requests through GroupsViewModel or its groups manager. For name, photo,
 * settings, reminders, calendar visibility, colour, link removal and added participants, success
 * leads to reloadGroup, which fetches the group again and lets applyGroup repaint the whole
 * screen. The group field stays null until the first fetch arrives. PhotoPicker is handed the
 * saved state, activity results and the outgoing state.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.databinding.ActivityGroupDetailBinding
import a24me.veltaza.managers.ColorManager
import a24me.veltaza.mvvm.model.CalendarColor
import a24me.veltaza.mvvm.model.ContactModel
import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.model.veltazaModels.ParticipantModel
import a24me.veltaza.mvvm.model.veltazaModels.PendingParticipant
import a24me.veltaza.mvvm.view.adapters.recyclerAdapters.ParticipantAdapter
import a24me.veltaza.mvvm.view.fragments.SelectPersonFragment
import a24me.veltaza.utils.AlertUtils
import a24me.veltaza.utils.BitmapEncoder
import a24me.veltaza.utils.CrashReporter
import a24me.veltaza.utils.DataConverterUtils
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.veltaza.managers.PhotoPicker
import io.reactivex.android.schedulers.AndroidSchedulers
import minolix.loadImage
import permissions.dispatcher.ktx.constructPermissionsRequest

/**
 * Group details (opened from CalendarActivity.openGroupDetails): title, photo, colour, settings toggles,
 * participants with pending ones, invite link, leave. Written from its binding and the GroupsViewModel
 * members it calls; changes go to the server through GroupsViewModel.performUpdateAction.
 */
class GroupDetailActivity : BaseActivity(), SelectPersonFragment.SelectPersonInterface {
    /**
     * Label passed to CrashReporter.recordException with every failure on this screen.
     */
    val tag: String = GroupDetailActivity::class.java.name

    lateinit var binding: ActivityGroupDetailBinding
    lateinit var groupId: String
    /**
     * Null until the first reloadGroup result. Before then, shareLink and leaveGroup do nothing,
     * and saveSettings and pickColor pass null or an empty colour in its place.
     */
    var group: Group? = null
    var participantAdapter: ParticipantAdapter? = null
    private var photoPicker: PhotoPicker? = null
    val shareByCode = 77

    companion object {
        private const val GROUP_ID = "groupId"

        fun createIntent(context: Context, groupId: String?): Intent =
            Intent(context, GroupDetailActivity::class.java).putExtra(GROUP_ID, groupId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGroupDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without the extra, the activity finishes and onCreate returns here, so the toolbar,
        // adapter, listeners and first load are never set up.
        groupId = intent.getStringExtra(GROUP_ID) ?: run { finish(); return }
        groupsViewModel.initialize()

        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.participantsRecycler.layoutManager = LinearLayoutManager(this)
        participantAdapter = ParticipantAdapter(groupsViewModel, groupId)
        binding.participantsRecycler.adapter = participantAdapter
        participantAdapter?.participantInteractionInterface = object : ParticipantAdapter.ParticipantInteractionInterface {
            override fun onParticipantClicked(participantModel: ParticipantModel) = removeParticipant(participantModel)
        }
        // the members with the names their profiles give (GroupsViewModel.loadParticipants merges the contacts)
        groupsViewModel.getAllParticipants().observe(this) { participantAdapter?.replaceItemList(ArrayList(it)) }

        // Both photo choices go out through updateGroup and end in a reload.
        photoPicker = PhotoPicker(this, savedInstanceState, object : PhotoPicker.PhotoCallback {
            override fun onDetailsOpening() {}
            override fun onPhotoSelected(pathToFile: String) {
                updateGroup(groupsViewModel.changeGroupPhoto(BitmapEncoder.encodeFile(pathToFile)!!, groupId))
            }
            override fun onRemoveRequested() {
                updateGroup(groupsViewModel.changeGroupPhoto("", groupId))
            }
        })
        binding.editPhotoScreen.setOnClickListener { photoPicker?.showChooser(group?.displayPhoto, binding.groupImage) }
        binding.approveChange.setOnClickListener { saveName() }
        binding.groupColorLayout.setOnClickListener { pickColor() }
        binding.shareClick.setOnClickListener { shareLink() }
        binding.removeLinkClick.setOnClickListener { updateGroup(groupsViewModel.removeGroupLink(groupId)) }
        binding.exitGroup.setOnClickListener { leaveGroup() }
        binding.addPartBtn.setOnClickListener { CheckContactsPermissionAction(this)() }
        // All three settings switches share one save that sends every flag from the switches'
        // current states, in the order edit info, add participants, add events. The loaded group's
        // allParticipantsCanEditTheirEvents is passed on unchanged. For example, with only Add
        // events checked the save sends "0", "0", "1".
        binding.settingsAddEvents.setOnClickListener { saveSettings() }
        binding.settingsEditGroupInfo.setOnClickListener { saveSettings() }
        binding.settingsAddParticipants.setOnClickListener { saveSettings() }
        // Sends "1" when the switch reads checked at click time and "0" otherwise; applyGroup
        // shows it checked when the group is not muted.
        binding.activateeReminders.setOnClickListener {
            groupsViewModel.getGroupsManager().changeActiveReminders(if (binding.activateeReminders.isChecked) "1" else "0", groupId)
                .subscribe({ reloadGroup() }, { CrashReporter.recordException(it, tag) })
        }
        // Same pattern: applyGroup shows this switch checked when the group is not invisible.
        // Success is not moved to the main thread here, because reloadGroup switches threads
        // itself before applyGroup runs.
        binding.metadataShowOnAllCalendars.setOnClickListener {
            groupsViewModel.getGroupsManager().changeAllCalendarsAppearance(if (binding.metadataShowOnAllCalendars.isChecked) "1" else "0", groupId)
                .subscribe({ reloadGroup() }, { CrashReporter.recordException(it, tag) })
        }
        reloadGroup()
    }

    @SuppressLint("CheckResult")
    fun reloadGroup() {
        // Fetches the group by id and repaints on the main thread. On failure the error is
        // recorded and the screen keeps what it showed.
        groupsViewModel.getCurrentGroup(groupId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ applyGroup(it) }, { CrashReporter.recordException(it, tag) })
    }

    private fun applyGroup(g: Group) {
        group = g
        binding.setGroup(g)
        binding.collapsingToolbar.title = g.name // the collapsing header draws the title (the Toolbar's is not shown)
        binding.groupImage.loadImage(g.displayPhoto, groupsViewModel.getGroupIconResId(g)) // as the calendar's header does
        binding.groupNameLayout.setText(g.name ?: "")
        // Admin rights gate the settings section and link removal; editability separately gates
        // renaming and the photo.
        val admin = groupsViewModel.isUserGroupAdmin(groupsViewModel.getCurrentUserId(), g)
        val editable = groupsViewModel.isGroupEditable(g)
        binding.nameLocker.visibility = if (editable) View.GONE else View.VISIBLE
        binding.approveChange.isEnabled = editable
        binding.editPhotoScreen.visibility = if (editable) View.VISIBLE else View.GONE
        binding.groupSettingsLayout.visibility = if (admin) View.VISIBLE else View.GONE
        // Only the exact string "1" checks a switch; "0", null or missing groupSettings leave it
        // off.
        binding.settingsAddEvents.isChecked = g.groupSettings?.allParticipantsCanAddItems == "1"
        binding.settingsEditGroupInfo.isChecked = g.groupSettings?.allParticipantsCanEditGroupMetadata == "1"
        binding.settingsAddParticipants.isChecked = g.groupSettings?.allParticipantsCanAddParticipants == "1"
        binding.activateeReminders.isChecked = !g.isMuted
        binding.metadataShowOnAllCalendars.isChecked = !g.isInvisible
        binding.colorName.text = g.groupColor
        // Hidden when the link is null or empty, or when the user is not an admin.
        binding.removeLink.visibility = if (g.privateLinkUrl.isNullOrEmpty() || !admin) View.GONE else View.VISIBLE
        val members = ArrayList<ParticipantModel>()
        members.addAll(g.activeParticipants)
        members.addAll(g.pendingParticipantList)
        // The count includes pending invites: 3 active and 2 pending give 5, passed to
        // maximum_members together with 255.
        binding.membersLbl.text = getString(R.string.maximum_members, members.size, 255)
        participantAdapter?.groupValue = g
        // The getAllParticipants observer in onCreate also replaces this list, so whichever
        // arrives later decides which rows are shown.
        participantAdapter?.replaceItemList(members)
        groupsViewModel.updateParticipantsFromServer(g)
    }

    private fun saveName() {
        // Surrounding spaces are dropped: " Team " is sent as "Team", while "   " trims to empty
        // and is refused.
        val name = binding.groupNameLayout.getText().trim()
        // an empty group name is refused
        if (name.isEmpty()) {
            Toast.makeText(this, R.string.group_name_empty, Toast.LENGTH_SHORT).show()
            return
        }
        updateGroup(groupsViewModel.changeGroupName(name, groupId))
    }

    private fun saveSettings() {
        updateGroup(
            groupsViewModel.changeGroupSettings(
                if (binding.settingsEditGroupInfo.isChecked) "1" else "0",
                if (binding.settingsAddParticipants.isChecked) "1" else "0",
                if (binding.settingsAddEvents.isChecked) "1" else "0",
                groupId,
                group?.groupSettings?.allParticipantsCanEditTheirEvents
            )
        )
    }

    private fun pickColor() {
        groupsViewModel.showColorPicker(this, object : ColorManager.ColorPickListener {
            override fun onColorSelected(calendarColor: CalendarColor?) {
                // Keeps only the low 24 bits and writes six upper-case hex digits, so colour
                // 0xFF3366CC becomes #3366CC. A null choice returns before anything is sent.
                val hex = String.format("#%06X", 0xFFFFFF and (calendarColor ?: return).color)
                groupsViewModel.updateGroupColor(hex, groupId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The local calendar colour changes only after the server accepts the new
                        // colour, and then the group is reloaded.
                        groupsViewModel.updateCalendarColor(group, calendarColor)
                        reloadGroup()
                    }, { CrashReporter.recordException(it, tag) })
            }
        }, { }, group?.localCalendarId, group?.groupColor ?: "")
    }

    @SuppressLint("CheckResult")
    private fun shareLink() {
        val current = group ?: return
        binding.linkCreationProgress.visibility = View.VISIBLE
        // Creates a link only when the group has none; otherwise the loaded group is passed on as
        // is.
        val link = if (current.privateLinkUrl.isNullOrEmpty()) groupsViewModel.updateGroupLink(current)
        else io.reactivex.Observable.just(current)
        link.observeOn(AndroidSchedulers.mainThread()).subscribe(ShowGroupDetailsAction(this)::invoke, {
            binding.linkCreationProgress.visibility = View.GONE
            CrashReporter.recordException(it, tag)
        })
    }

    /** An admin removes another participant, or a pending (invited) one, once confirmed, as EventDetailActivity.deleteAttendee does. */
    @SuppressLint("CheckResult")
    private fun removeParticipant(p: ParticipantModel) {
        val me = groupsViewModel.getCurrentUserId()
        // Your own row, and every row when you are not an admin, does nothing and opens no dialog.
        if (p.serverId == me || !groupsViewModel.isUserGroupAdmin(me, group)) return
        // On confirm, pending participants are removed by phone number and others by server id,
        // each path with its own success and failure handlers.
        AlertUtils.showAlertForAction(this, p.name ?: "", { _, _ ->
            if (p is PendingParticipant) groupsViewModel.removePendingParticipant(p.getPhone()!!, groupId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(PendingParticipantRemoveSuccess(this, p), PendingParticipantRemoveFailure(this))
            else groupsViewModel.removeParticipant(p.serverId, groupId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ParticipantDeleteSuccess(this, p), ParticipantDeleteFailure(this))
        }, getString(R.string.delete), null, null, null, cancelable = true)
    }

    /** Add participants: with READ_CONTACTS, the phone-contacts picker opens over the screen, the current members locked in it. */
    fun checkContactsPermission() = constructPermissionsRequest(Manifest.permission.READ_CONTACTS, requiresPermission = {
        supportFragmentManager.beginTransaction().add(android.R.id.content, SelectPersonFragment.newInstance(true, false,
            DataConverterUtils.participantsToContacts(group?.activeParticipants ?: ArrayList()), false), SelectPersonFragment.TAG)
            .addToBackStack(SelectPersonFragment.TAG).commit()
    }).launch()

    /** The picked contacts are invited as pending participants (keyed by phone). */
    override fun onPersonsChosen(items: List<ContactModel>) = updateGroup(groupsViewModel.addPendingParticipants(
        DataConverterUtils.contactsToPendingParticipants(items, groupsViewModel.getCurrentUserId()), groupId))

    override fun onSelectedCountChanged(count: Int) {}

    private fun leaveGroup() {
        // Leaving opens the group list and closes this screen only when the result is true; false
        // or null keep it open.
        val current = group ?: return
        groupsViewModel.getGroupLeft(current).observe(this) { left ->
            if (left == true) {
                startActivity(SelectGroupActivity.createIntent(this))
                finish()
            }
        }
    }

    /**
     * Shared end of most edits here. Success triggers reloadGroup instead of using the returned
     * group, and failures are only recorded.
     */
    @SuppressLint("CheckResult")
    private fun updateGroup(request: io.reactivex.Observable<Group>) {
        // the answer is stored first; the stored group carries the colour kept in the user's settings, which the answer lacks
        request.observeOn(AndroidSchedulers.mainThread()).subscribe({ reloadGroup() }, { CrashReporter.recordException(it, tag) })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to PhotoPicker, whatever the request code.
        photoPicker?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // saveState gets the bundle that onCreate passes back to the PhotoPicker constructor after
        // the activity is recreated.
        photoPicker?.saveState(outState)
        super.onSaveInstanceState(outState)
    }
}
