/*
 * Hosts an HTML rich-text editor for one note, chosen by the NOTE_ID extra, and hands the edited
 * HTML back to its caller. onCreate builds the toolbar and then loads the event for that id.
 * initEditor runs only after that load succeeds or fails, and it fills the editor and starts a
 * one-second timer. initText holds the baseline HTML: onBackPressed compares the editor's current
 * HTML with it to decide between closing and asking to discard. The edit button returns RESULT_OK
 * with the HTML under HTML_NOTE, while the discard path returns RESULT_CANCELED; both image
 * commands feed their photo through the one lazy PhotoPicker.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.customComponents.richTextEditor.AddImageCallback
import a24me.veltaza.customComponents.richTextEditor.AddImageCameraCommand
import a24me.veltaza.customComponents.richTextEditor.AddImageGalleryCommand
import a24me.veltaza.customComponents.richTextEditor.AlignCenterCommand
import a24me.veltaza.customComponents.richTextEditor.AlignLeftCommand
import a24me.veltaza.customComponents.richTextEditor.AlignRightCommand
import a24me.veltaza.customComponents.richTextEditor.BoldCommand
import a24me.veltaza.customComponents.richTextEditor.InsertBulletListCommand
import a24me.veltaza.customComponents.richTextEditor.InsertCheckboxCommand
import a24me.veltaza.customComponents.richTextEditor.InsertNumberListCommand
import a24me.veltaza.customComponents.richTextEditor.ItalicCommand
import a24me.veltaza.customComponents.richTextEditor.SetTextBackgroundColorCommand
import a24me.veltaza.customComponents.richTextEditor.SetTextColorCommand
import a24me.veltaza.customComponents.richTextEditor.UnderlineCommand
import app.veltaza.managers.EventManager
import app.veltaza.managers.PhotoPicker
import a24me.veltaza.mvvm.viewmodel.TaskViewModel
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.PicUtils
import a24me.veltaza.utils.ReminderDialogs
import net.dankito.richtexteditor.callback.GetCurrentHtmlCallback
import net.dankito.utils.Color
import app.databinding.RichEditBinding
import app.view.hideKeyboardDelayed
import net.dankito.utils.android.permissions.PermissionsService
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import net.dankito.richtexteditor.android.AndroidIcon
import net.dankito.richtexteditor.command.ToolbarCommandStyle

import permissions.dispatcher.ktx.constructPermissionsRequest

class RichEditTextActivity : Hilt_RichEditTextActivity() {
    /**
     * Built with this activity when the object is constructed; onRequestPermissionsResult forwards
     * every permission result to it.
     */
    private val permissionsService = PermissionsService(this)


    /**
     * Assigned in onCreate before initToolbar; reading it earlier throws
     * UninitializedPropertyAccessException, so every view access must come after that point.
     */
    lateinit var binding : RichEditBinding
    val takePhotoManager by lazy { PhotoPicker(this, null, null) } // made on first use, once the activity has its window
    /**
     * Read from the NOTE_ID extra in onCreate and 0 when the extra is absent; that 0 is still
     * passed to getEvent24MeById, and initEditor uses the id's string form, e.g. 42 becomes "42".
     */
    private var noteId : Long = 0


    /**
     * Baseline for change detection in onBackPressed. It is set from the joined note bodies on a
     * successful load. If it is still null when initEditor runs and getNote returns null, it is
     * captured later from the editor's own starting HTML. A saved note never updates it.
     */
    var initText: String? = null
    /**
     * Holds the interval timer from initEditor; it is disposed in dismissEditor and again in
     * onDestroy.
     */
    private var disposable: Disposable? = null
    /**
     * Holds the event load; disposing it in onDestroy stops a late result from calling initEditor
     * on a destroyed activity.
     */
    private var loadDisposable: Disposable? = null
    /**
     * Injected by Hilt during super.onCreate, so it is ready when onCreate starts the load.
     */
    @Inject
    lateinit var eventManager: EventManager

    /**
     * Activity-scoped; only concatNoteBodies is used, to merge the loaded notes into one HTML
     * string.
     */
    val taskViewModel: TaskViewModel by viewModels()

    /**
     * Shared exit for save and discard, and it sets no result itself, so callers set one first.
     * The timer stops at once. The keyboard hide is requested after 50 ms and finish after 200 ms
     * on the main looper, so the hide is in flight before the window closes.
     */
    private fun dismissEditor() {
        disposable?.dispose()
        binding.editor?.let {
            it.hideKeyboardDelayed(50)
        }
        Handler(Looper.getMainLooper()).postDelayed({ finish() }, 200)
    }


    /**
     * Called from onBackPressed when the HTML differs from initText. One action only cancels the
     * dialog and leaves the editor open; the other sets RESULT_CANCELED and closes through
     * dismissEditor. cancelable is passed as true.
     */
    private fun showDiscardDialog() {
        val msg: String = getString(R.string.exit_edit)
        ReminderDialogs.showApprovalDialog(this@RichEditTextActivity, msg,
            { dialogInterface: DialogInterface, _: Int -> dialogInterface.cancel() },
            getString(R.string.continue_editing),
            getString(R.string.discard),
            { _: DialogInterface, _: Int ->
                setResult(RESULT_CANCELED)
                dismissEditor()
            },
            null,
            null,
            cancelable = true
        )
    }

    /**
     * Makes the inset listener focus the editor and ask for the keyboard only on the first inset
     * dispatch, not on later ones such as when the keyboard opens.
     */
    private var showOnce: Boolean = false
    /**
     * The subtype is the text after the last dot, e.g. "/files/pic.jpg" gives
     * "data:image/jpg;base64," followed by the file's Base64 content. With no dot, lastIndexOf
     * returns -1, so substring(0) places the whole path in the subtype.
     */
    private fun buildImageDataUri(pathToFile: String): String {
        return "data:image/${
            pathToFile.substring(
                pathToFile.lastIndexOf(
                    "."
                ) + 1
            )
        };base64,${PicUtils.encodeFileToBase64(File(pathToFile))}"
    }

    /**
     * Called once, from a load callback in onCreate, so initText already reflects the load
     * outcome. Content is chosen in this order: a non-null getNote result for noteId, then
     * initText, and otherwise the editor's own HTML is captured into initText.
     */
    @SuppressLint("CheckResult")
    private fun initEditor() {
        // Density is truncated before scaling, so at density 2.75 the value is 2 * 8 = 16, not 22.
        binding.editor.setPadding(resources.displayMetrics.density.toInt() * 8)

        // A saved value for this id wins, but initText is left as it was, so onBackPressed still
        // compares against the loaded bodies or null.
        spInteractor.getNote(noteId.toString())?.let { savedText ->
            binding.editButton.requestFocus()
            binding.editor.setHtml(savedText)
        } ?: run {
            if (initText != null) {
                binding.editButton.requestFocus()
                binding.editor.setHtml(initText!!)
            } else {
                // With nothing to load, the editor's starting HTML becomes the baseline, so
                // closing without edits counts as unchanged.
                binding.editor.getCurrentHtmlAsync {
                    initText = it
                }
            }
        }
        // The font calls wait for the editor-loaded event so they run against a loaded editor.
        binding.editor.addEditorLoadedListener {
            binding.editor.javaScriptExecutor.setFontName("sans-serif")
            binding.editor.setEditorFontFamily("sans-serif")
        }

        // Requests the editor's current HTML once a second
        disposable = Observable
            .interval(1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .subscribe {
                // The ticks are emitted on the computation scheduler, so this log and the
                // getCurrentHtmlAsync request start off the main thread.
                Log.d(TAG,"initEditor: tick")
                binding.editor.getCurrentHtmlAsync(object : GetCurrentHtmlCallback {
                    @SuppressLint("CheckResult")
                    override fun htmlRetrieved(html: String) {
                    }
                })
            }
    }


    /**
     * Attaches the toolbar to the editor and adds the commands in this order. Every command except
     * the two colour commands uses btnConfig tints.
     */
    private fun initToolbar() {
        binding.toolbar.editor = binding.editor

        // Enabled and disabled tints are both offBlack, so a disabled button looks like an enabled
        // one; only an activated command turns orange.
        val btnConfig = ToolbarCommandStyle(
            enabledTintColor = Color.fromArgb(ContextCompat.getColor(this@RichEditTextActivity, R.color.offBlack)),
            disabledTintColor = Color.fromArgb(ContextCompat.getColor(this@RichEditTextActivity, R.color.offBlack)),
            isActivatedColor = Color.fromArgb(ContextCompat.getColor(this@RichEditTextActivity, R.color.orange))
        )

        binding.toolbar.addCommand(
            BoldCommand(
                icon = AndroidIcon(R.drawable.ic_format_bold_black_24dp),
                style = btnConfig
            ))

        binding.toolbar.addCommand(
            ItalicCommand(
                icon = AndroidIcon(R.drawable.ic_format_italic_black_24dp),
                style = btnConfig
            ))

        binding.toolbar.addCommand(
            UnderlineCommand(
                icon = AndroidIcon(R.drawable.ic_format_underlined_black_24dp),
                style = btnConfig
            ))


        // The colour commands take colorManager instead of btnConfig, so they keep their own
        // styling.
        binding.toolbar.addCommand(SetTextBackgroundColorCommand(colorManager))
        binding.toolbar.addCommand(SetTextColorCommand(colorManager))

        binding.toolbar.addCommand(
            AlignLeftCommand(
                icon = AndroidIcon(R.drawable.ic_format_align_left_black_24dp),
                style = btnConfig
            ))
        binding.toolbar.addCommand(
            AlignCenterCommand(
                icon = AndroidIcon(R.drawable.ic_format_align_center_black_24dp),
                style = btnConfig
            )
        )
        binding.toolbar.addCommand(
            AlignRightCommand(
                icon = AndroidIcon(R.drawable.ic_format_align_right_black_24dp),
                style = btnConfig
            )
        )

        binding.toolbar.addCommand(
            InsertBulletListCommand(
                icon = AndroidIcon(R.drawable.ic_format_list_bulleted_black_24dp),
                style = btnConfig
            )
        )

        binding.toolbar.addCommand(
            InsertNumberListCommand(
                icon = AndroidIcon(R.drawable.ic_format_list_numbered_black_24dp),
                style = btnConfig
            )
        )

        binding.toolbar.addCommand(
            InsertCheckboxCommand(
                icon = AndroidIcon(R.drawable.ic_checkbox_black_24dp),
                style = btnConfig
            )
        )

        // Before the camera opens, the shared PhotoPicker's callback is replaced with one that
        // turns the chosen file into a data URI. It passes that URI to this command's
        // imageSelected along with the R.string.photo text. The picker holds a single callback, so
        // the last image command tapped receives the result.
        val addImageCameraCommand = AddImageCameraCommand(object : AddImageCallback {
            override fun onImageAdded(imageSelected: (base64Image: String, orientation: String) -> Unit) {
                takePhotoManager.setPhotoCallback(object : PhotoPicker.PhotoCallback{
                    override fun onPhotoSelected(pathToFile: String) {
                        AppLogger.instance.logMessage(TAG, "image $pathToFile")
                        val uri = buildImageDataUri(pathToFile)
                        imageSelected(uri, getString(R.string.photo))
                    }

                    override fun onRemoveRequested() {
                    }

                    override fun onDetailsOpening() {
                    }
                })
                // On API 28 (P) and later the camera opens directly. Below that it opens only once
                // READ_EXTERNAL_STORAGE is granted, and denial or never-ask-again runs empty
                // handlers, so the tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    openCamera()
                } else this@RichEditTextActivity.constructPermissionsRequest(
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    onPermissionDenied = {

                    },
                    onNeverAskAgain = {

                    },
                    requiresPermission = { openCamera() }
                ).launch()
            }

        }, AndroidIcon(R.drawable.ic_photo_camera_black_24dp))

        // Copies the btnConfig tints so the image buttons match the rest of the toolbar.
        addImageCameraCommand.style.enabledTintColor = btnConfig.enabledTintColor
        addImageCameraCommand.style.disabledTintColor = btnConfig.disabledTintColor
        addImageCameraCommand.style.isActivatedColor = btnConfig.isActivatedColor

        // Same flow as the camera command, but it ends in openGallery.
        val addImageGalleryCommand = AddImageGalleryCommand(object : AddImageCallback {
            override fun onImageAdded(imageSelected: (base64Image: String, orientation: String) -> Unit) {
                takePhotoManager.setPhotoCallback(object : PhotoPicker.PhotoCallback{
                    override fun onPhotoSelected(pathToFile: String) {
                        AppLogger.instance.logMessage(TAG, "image $pathToFile")
                        val uri = buildImageDataUri(pathToFile)
                        imageSelected(uri, getString(R.string.photo))
                    }

                    override fun onRemoveRequested() {
                    }

                    override fun onDetailsOpening() {
                    }
                })

                // Same API-level split as the camera path, with openGallery as the granted action.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    openGallery()
                } else this@RichEditTextActivity.constructPermissionsRequest(
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    onPermissionDenied = {

                    },
                    onNeverAskAgain = {

                    },
                    requiresPermission = { openGallery() }
                ).launch()
            }

        }, AndroidIcon(R.drawable.ic_photo_library_black_24dp))

        addImageGalleryCommand.style.enabledTintColor = btnConfig.enabledTintColor
        addImageGalleryCommand.style.disabledTintColor = btnConfig.disabledTintColor
        addImageGalleryCommand.style.isActivatedColor = btnConfig.isActivatedColor
        // The image commands go last, after the checkbox command.
        binding.toolbar.addCommand(addImageCameraCommand)
        binding.toolbar.addCommand(addImageGalleryCommand)

        // Save path: once the HTML arrives asynchronously, RESULT_OK carrying it under HTML_NOTE
        // is set before dismissEditor, so the result is in place when finish runs.
        binding.editButton.setOnClickListener {
            binding.editor.getCurrentHtmlAsync(object : GetCurrentHtmlCallback {
                override fun htmlRetrieved(html: String) {
                    setResult(RESULT_OK, Intent().apply {
                        putExtra(HTML_NOTE, html)
                    })
                    dismissEditor()
                }
            })
        }
    }

    /**
     * Both open methods also serve as the requiresPermission targets below API 28.
     */
    fun openCamera() {
        takePhotoManager.openCamera()
    }

    fun openGallery() {
        takePhotoManager.openGallery()
    }

    /**
     * After super, every result is passed on to the picker whatever its request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        takePhotoManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * super.onBackPressed is never called, so back never closes the activity directly. The toolbar
     * gets the press first. If the toolbar does not handle it, equal HTML closes with no result
     * set, which Android reports as RESULT_CANCELED, and different HTML shows the discard dialog.
     * When initText is null, any retrieved HTML counts as different.
     */
    override fun onBackPressed() {
        if(!binding.toolbar.handlesBackButtonPress()) {
            binding.editor?.let {
                it.getCurrentHtmlAsync(object : GetCurrentHtmlCallback {
                    override fun htmlRetrieved(html: String) {
                        if(initText != html){
                            showDiscardDialog()
                        }else{
                            dismissEditor()
                        }
                    }
                })
            }
        }
    }

    /**
     * The toolbar is built before the load, and noteId is read before the query. initEditor starts
     * from both load callbacks rather than directly here, so it waits until initText is settled.
     */
    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RichEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()

        noteId = intent.getLongExtra(NOTE_ID, 0L)

        // initEditor runs after the event loads, so initText is already set from the note bodies
        // by then. it.notes must be non-null here. On error (no stored note yet, as for a new
        // item) the exception is recorded and the editor starts without note bodies.
        loadDisposable = eventManager.getEvent24MeById(eventId = noteId).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // If notes is null, the !! throws inside onNext; RxJava's lambda observer routes that
            // to the error handler, so initEditor still runs exactly once with initText null.
            initText = taskViewModel.concatNoteBodies(it.notes!!)
            initEditor()

        }, {
            // Any load failure is recorded and the editor still starts, with initText left null.
            AppLogger.instance.recordException(it, TAG)
            initEditor()
        })

        OverScrollDecoratorHelper.setUpOverScroll(binding.toolbar)
        // Fading is disabled so the toolbar's scrollbar stays visible.
        binding.toolbar.setScrollbarFadingEnabled(false)
        // The bottom inset becomes the larger of the keyboard height and the system bar bottom.
        // For example, a 900 px keyboard over a 48 px nav bar gives 900, keeping content above the
        // keyboard, and with the keyboard hidden the 48 remains.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, insets ->
            val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            if(!showOnce){
                showOnce = true
                binding.editor.focusEditorAndShowKeyboardDelayed(300)
            }
            ViewCompat.onApplyWindowInsets(
                window.decorView,
                insets.replaceSystemWindowInsets(
                    insets.systemWindowInsetLeft,
                    insets.systemWindowInsetTop,
                    insets.systemWindowInsetRight,
                    maxOf(imeHeight, insets.systemWindowInsetBottom)
                )
            )
        }
    }

    /**
     * Both subscriptions are disposed before super.onDestroy; an RxJava dispose on an
     * already-disposed handle does nothing, so the earlier call in dismissEditor does not
     * conflict.
     */
    override fun onDestroy() {
        loadDisposable?.dispose()
        disposable?.dispose()
        super.onDestroy()
    }

    /**
     * Requests the soft keyboard for view with the SHOW_IMPLICIT flag, which marks it as an
     * implicit request.
     */
    fun showKeyboard(view: View) {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    )
    {
        // arrayOf(*permissions) copies the Array<out String> into a new Array<String> for
        // PermissionsService, while super receives the original array.
        permissionsService.onRequestPermissionsResult(requestCode, arrayOf(*permissions), grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * NOTE_ID is the input extra read in onCreate, and HTML_NOTE is the output extra set by the
     * edit button; TAG labels every log and recorded exception here.
     */
    companion object {
        const val NOTE_ID = "NOTE_ID"
        const val HTML_NOTE = "HTML_NOTE"
        const val TAG = "EditNoteActivity"
    }
}
