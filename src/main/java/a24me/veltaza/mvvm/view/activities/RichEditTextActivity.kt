package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.customComponents.richTextEditor.AddImageCommand
import a24me.veltaza.customComponents.richTextEditor.AddImageCommandAlt
import a24me.veltaza.customComponents.richTextEditor.BackgroundColorCommand
import a24me.veltaza.customComponents.richTextEditor.BoldCommand
import a24me.veltaza.customComponents.richTextEditor.CheckboxCommand
import a24me.veltaza.customComponents.richTextEditor.ImageCallback
import a24me.veltaza.customComponents.richTextEditor.ItalicCommand
import a24me.veltaza.customComponents.richTextEditor.JustifyCenterCommand
import a24me.veltaza.customComponents.richTextEditor.JustifyLeftCommand
import a24me.veltaza.customComponents.richTextEditor.JustifyRightCommand
import a24me.veltaza.customComponents.richTextEditor.OrderedListCommand
import a24me.veltaza.customComponents.richTextEditor.TextColorCommand
import a24me.veltaza.customComponents.richTextEditor.UnderlineCommand
import a24me.veltaza.customComponents.richTextEditor.UnorderedListCommand
import a24me.veltaza.managers.ColorManager
import app.veltaza.managers.EventManager
import app.veltaza.managers.PhotoPicker
import a24me.veltaza.mvvm.viewmodel.TaskViewModel
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.AppPreferences
import a24me.veltaza.utils.PicUtils
import a24me.veltaza.utils.ReminderDialogs
import callbacks.HtmlCallback
import colors.ColorOption
import app.databinding.RichEditBinding
import extensions.hideKeyboardDelayed
import services.PermissionsHelper
import ui.RecyclerDividerUtils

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

import b5.k_2

import e5.c_2

import java.io.File
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import net.dankito.richtexteditor.android.b_2
import net.dankito.richtexteditor.command.j_2

import permissions.dispatcher.ktx.constructPermissionsRequest

/**
 * Edits a note's HTML. The note id is read from the NOTE_ID extra. Saving returns RESULT_OK with
 * the HTML under HTML_NOTE, and discarding returns RESULT_CANCELED.
 */
class RichEditTextActivity : Hilt_RichEditTextActivity() {
    private val permissionsService = PermissionsHelper(this)


    lateinit var binding : RichEditBinding
    val takePhotoManager = PhotoPicker(this, null, null)
    private var noteId : Long = 0

    @Inject lateinit var spInteractor: AppPreferences

    var initText: String? = null
    private var disposable: c_2? = null
    @Inject
    lateinit var eventManager: EventManager
    @Inject
    lateinit var colorManager: ColorManager

    val taskViewModel: TaskViewModel by viewModels()

    private fun dismissEditor() {
        disposable?.a()
        binding.editor?.let {
            hideKeyboardDelayed(it, 50)
        }
        // Finishing waits 200 ms, which is longer than the 50 ms keyboard delay, so the keyboard
        // hide is due before the activity finishes.
        Handler(Looper.getMainLooper()).postDelayed({ finish() }, 200)
    }


    private fun showDiscardDialog() {
        val msg: String = getString(R.string.exit_edit)
        // Continue editing only cancels the dialog and keeps the editor open. Discard sets
        // RESULT_CANCELED so the caller receives no HTML.
        ReminderDialogs.showDialog(this@RichEditTextActivity, msg,
            { dialogInterface: DialogInterface, _: Int -> dialogInterface.cancel() },
            getString(R.string.continue_editing),
            getString(R.string.discard),
            { _: DialogInterface, _: Int ->
                setResult(RESULT_CANCELED)
                dismissEditor()
            },
            null,
            null,
            isCancelable = true
        )
    }

    private var showOnce: Boolean = false
    /**
     * The image subtype is the text after the last dot, so "/a/photo.jpg" gives
     * "data:image/jpg;base64,...". With no dot, lastIndexOf returns -1, so the whole path becomes
     * the subtype.
     */
    private fun buildImageDataUri(pathToFile: String): String {
        return "data:image/${
            pathToFile.substring(
                pathToFile.lastIndexOf(
                    "."
                ) + 1
            )
        };base64,${PicUtils.instance.encodeFileToBase64(File(pathToFile))}"
    }

    @SuppressLint("CheckResult")
    private fun initEditor() {
        // Density is truncated to a whole number before multiplying, so at 2.75 this gives 2 * 8 =
        // 16, not 22.
        binding.editor.setPadding(resources.displayMetrics.density.toInt() * 8)

        // Text saved for this note id takes priority over initText. In both cases focus moves to
        // editButton before the text is loaded.
        spInteractor.getNoteText(noteId.toString())?.let { savedText ->
            binding.editButton.requestFocus()
            binding.editor.e0(savedText)
        } ?: run {
            if (initText != null) {
                binding.editButton.requestFocus()
                binding.editor.e0(initText!!)
            } else {
                // initText is the baseline that onBackPressed compares against, so it is filled
                // here when neither source had text.
                binding.editor.b0 {
                    initText = it
                }
            }
        }
        binding.editor.L {
            binding.editor.javaScriptExecutor.C("sans-serif")
            binding.editor.setEditorFontFamily("sans-serif")
        }

        // Requests the editor's current HTML once a second
        disposable = k_2
            .N(1000, TimeUnit.MILLISECONDS)
            .e0(x5.a_2.a())
            .a0 {
                Log.d(TAG,"initEditor: tick")
                binding.editor.a0(object : HtmlCallback{
                    @SuppressLint("CheckResult")
                    override fun onHtml(html: String) {
                    }
                })
            }
    }


    private fun initToolbar() {
        binding.toolbar.setEditor(binding.editor)

        // These colors are shared by every formatting button below. The two color commands take
        // only colorManager and do not use them.
        val btnConfig = j_2(
            normalColor = ColorOption.fromColor(ContextCompat.getColor(this@RichEditTextActivity, R.color.offBlack)),
            textColorOn = ColorOption.fromColor(ContextCompat.getColor(this@RichEditTextActivity, R.color.offBlack)),
            backgroundColorPressed = ColorOption.fromColor(ContextCompat.getColor(this@RichEditTextActivity, R.color.orange))
        )

        binding.toolbar.d(
            BoldCommand(
                imageResource = b_2(R.drawable.ic_format_bold_black_24dp),
                config = btnConfig
            ))

        binding.toolbar.d(
            ItalicCommand(
                imageResource = b_2(R.drawable.ic_format_italic_black_24dp),
                config = btnConfig
            ))

        binding.toolbar.d(
            UnderlineCommand(
                imageResource = b_2(R.drawable.ic_format_underlined_black_24dp),
                config = btnConfig
            ))


        binding.toolbar.d(BackgroundColorCommand(colorManager))
        binding.toolbar.d(TextColorCommand(colorManager))

        binding.toolbar.d(
            JustifyLeftCommand(
                imageResource = b_2(R.drawable.ic_format_align_left_black_24dp),
                config = btnConfig
            ))
        binding.toolbar.d(
            JustifyCenterCommand(
                imageResource = b_2(R.drawable.ic_format_align_center_black_24dp),
                config = btnConfig
            )
        )
        binding.toolbar.d(
            JustifyRightCommand(
                imageResource = b_2(R.drawable.ic_format_align_right_black_24dp),
                config = btnConfig
            )
        )

        binding.toolbar.d(
            UnorderedListCommand(
                imageResource = b_2(R.drawable.ic_format_list_bulleted_black_24dp),
                config = btnConfig
            )
        )

        binding.toolbar.d(
            OrderedListCommand(
                imageResource = b_2(R.drawable.ic_format_list_numbered_black_24dp),
                config = btnConfig
            )
        )

        binding.toolbar.d(
            CheckboxCommand(
                imageResource = b_2(R.drawable.ic_checkbox_black_24dp),
                config = btnConfig
            )
        )

        val addImageCameraCommand = AddImageCommand(object : ImageCallback{
            override fun pickImage(imageSelected: (String, String) -> Unit) {
                // Both image commands share one takePhotoManager, so each pick first replaces its
                // photo callback. The picture then goes to whichever command was tapped last.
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
                // From API 28 the camera opens directly. Below that, READ_EXTERNAL_STORAGE is
                // requested first, and a denial or never-ask-again does nothing.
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

        }, b_2(R.drawable.ic_photo_camera_black_24dp))

        addImageCameraCommand.k().o(btnConfig.f())
        addImageCameraCommand.k().p(btnConfig.g())
        addImageCameraCommand.k().m(btnConfig.l())

        val addImageGalleryCommand = AddImageCommandAlt(object : ImageCallback{
            override fun pickImage(imageSelected: (String, String) -> Unit) {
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

        }, b_2(R.drawable.ic_photo_library_black_24dp))

        addImageGalleryCommand.k().o(btnConfig.f())
        addImageGalleryCommand.k().p(btnConfig.g())
        addImageGalleryCommand.k().m(btnConfig.l())
        binding.toolbar.d(addImageCameraCommand)
        binding.toolbar.d(addImageGalleryCommand)

        // The result is set before dismissEditor so that it is already in place when finish runs.
        binding.editButton.setOnClickListener {
            binding.editor.a0(object : HtmlCallback{
                override fun onHtml(html: String) {
                    setResult(RESULT_OK, Intent().apply {
                        putExtra(HTML_NOTE, html)
                    })
                    dismissEditor()
                }
            })
        }
    }

    fun openCamera() {
        takePhotoManager.openCamera()
    }

    fun openGallery() {
        takePhotoManager.openGallery()
    }

    /**
     * Camera and gallery results are passed on to takePhotoManager, which opened them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        takePhotoManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * super.onBackPressed is never called, so back closes the screen only through dismissEditor.
     * Unchanged HTML closes without setResult, which leaves the default RESULT_CANCELED. Changed
     * HTML asks before discarding.
     */
    override fun onBackPressed() {
        if(!binding.toolbar.a()) {
            binding.editor?.let {
                it.a0(object : HtmlCallback{
                    override fun onHtml(html: String) {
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

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RichEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()

        // A missing extra gives note id 0.
        noteId = intent.getLongExtra(NOTE_ID, 0L)

        // initEditor runs only after the event loads, so initText is already set from the note
        // bodies by then. it.notes must be non-null here. On error the exception is only recorded
        // and the editor is never initialized.
        val d = eventManager.getEventById2(eventId = noteId).l(d5.a_2.a())
        d.p({
            initText = taskViewModel.concatNoteBodies(it.notes!!)
            initEditor()

        }, {
            AppLogger.instance.recordException2(it, TAG)
        })

        RecyclerDividerUtils.setup(binding.toolbar)
        binding.toolbar.setScrollbarFadingEnabled(false)
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, insets ->
            val imeHeight = insets.getInsets(WindowInsetsCompat.Type.systemGestures()).b
            // The insets listener can fire many times, and showOnce limits this editor call to the
            // first dispatch.
            if(!showOnce){
                showOnce = true
                binding.editor.Y(300)
            }
            ViewCompat.c0(
                window.decorView,
                insets.s(
                    insets.k(),
                    imeHeight,
                    insets.l(),
                    insets.j()
                )
            )
        }
    }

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
        permissionsService.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        /**
         * These are the intent extra keys that callers use to pass the note id and read back the
         * HTML.
         */
        const val NOTE_ID = "NOTE_ID"
        const val HTML_NOTE = "HTML_NOTE"
        const val TAG = "EditNoteActivity"
    }
}
