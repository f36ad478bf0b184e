/*
 * Lets an activity take a picture from the camera or the gallery and turn it into a local JPEG
 * that fits in 800 by 800 pixels, with EXIF rotation applied. The picture's path is then handed to
 * a PhotoCallback. showChooser opens the option dialog, and openCamera or openGallery start the
 * pick. The host must forward onActivityResult, which copies or reads the result, resizes it and
 * calls onPhotoSelected. currentPath carries the state between these steps. saveState and the
 * constructor's bundle keep it across activity recreation, which the camera flow needs because the
 * photo lands in a file created before the camera starts.
 */
package app.veltaza.managers

import com.bumptech.glide.load.resource.bitmap.TransformationUtils

import a24me.veltaza.R
import a24me.veltaza.mvvm.view.activities.PhotoDetailsActivity
import a24me.veltaza.mvvm.viewmodel.EventViewModel
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.ReminderDialogs

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface

import com.bumptech.glide.Glide

import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Holds the activity used for dialogs, results and files; the callback may also be set later with
 * setPhotoCallback.
 */
class PhotoPicker(
    private val parentActivity: AppCompatActivity,
    savedInstanceState: Bundle?,
    private var callback: PhotoCallback?
) {

    /**
     * Host hooks: the details screen opening, a finished pick with its file path, and the remove
     * option of the dialog.
     */
    interface PhotoCallback {
        fun onDetailsOpening()
        fun onPhotoSelected(pathToFile: String)
        fun onRemoveRequested()
    }

    companion object {
        /**
         * Rotates the bitmap according to the EXIF orientation of the selected image.
         */
        @Throws(IOException::class)
        private fun applyExifRotation(
            context: Context,
            bitmap: Bitmap,
            selectedImage: Uri?
        ): Bitmap {
            val cs: ContentResolver = context.contentResolver
            // The uri must be non-null; the stream is read only for the EXIF block.
            val input = cs.openInputStream(selectedImage!!)

            // Without a stream, EXIF is read from a path made of only the last segment of the
            // uri's path.
            val exif =
                (
                        (
                                if (input != null)
                                    ExifInterface(input)
                                else
                                    ExifInterface(File(selectedImage.path).name)
                                )
                        )

            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            input?.close()

            var tempBitmap = bitmap

            // Only the three rotation values are handled; mirrored and normal orientations return
            // the bitmap as it is.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    tempBitmap = TransformationUtils.rotateImage(tempBitmap, 270)
                }

                ExifInterface.ORIENTATION_ROTATE_180 -> {
                    tempBitmap = TransformationUtils.rotateImage(tempBitmap, 180)
                }

                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    tempBitmap = TransformationUtils.rotateImage(tempBitmap, 90)
                }
            }

            return tempBitmap
        }
    }
    private val tag: String = PhotoPicker::class.java.simpleName
    /**
     * Path of the file being worked on: the camera's target file, then the gallery copy, then the
     * resized copy.
     */
    private var currentPath: String? = null
    /**
     * Read by isShowing and cleared by hidePhotoOverlay.
     */
    private var overlayShown: Boolean = false
    /**
     * Status bar colour at construction, put back when the overlay is hidden.
     */
    private var originalStatusBarColor: Int = 0

    init {
        if (parentActivity.getWindow() != null) {
            originalStatusBarColor = parentActivity.getWindow().getStatusBarColor()
        }
        if (savedInstanceState != null) {
            // Restores the pending path after activity recreation, under the key that saveState
            // writes.
            currentPath = savedInstanceState.getString("SelectedPath")
        }
    }

    @SuppressLint("SimpleDateFormat")
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // The name prefix comes from the local time; createTempFile appends a unique part, so two
        // calls within one second still get different files.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_$timeStamp" + "_"
        val storageDir: File? =
            parentActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(imageFileName, ".jpg", storageDir).also {
            // Side effect: every new file becomes currentPath, which both the camera flow and
            // saveResizedImage rely on.
            currentPath = it.absolutePath
        }
        return image
    }

    @Throws(IOException::class)
    private fun scaleAndRotate(bitmap: Bitmap, data: Uri): Bitmap {
        // Scales the picture down to fit within 800x800, keeping the aspect ratio and reusing
        // bitmaps from Glide's pool.
        val scaledImageBitmap: Bitmap = TransformationUtils.fitCenter(
            Glide.get(parentActivity).bitmapPool,
            bitmap,
            800,
            800
        )

        val rotatedImageBitmap =
            applyExifRotation(parentActivity, scaledImageBitmap, data)
        return rotatedImageBitmap
    }

    /**
     * Asks the media scanner to index the file at currentPath; does nothing without a path.
     */
    private fun broadcastMediaScan() {
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        if (currentPath == null) {
            return
        }
        val contentUri: Uri = Uri.fromFile(File(currentPath!!))
        mediaScanIntent.setData(contentUri)
        parentActivity.sendBroadcast(mediaScanIntent)
    }

    @Throws(IOException::class)
    private fun loadBitmap(uri: Uri): Bitmap {
        var parcelFileDescriptor: ParcelFileDescriptor? = null
        parcelFileDescriptor = parentActivity.contentResolver
            .openFileDescriptor(uri, "r")
        val fileDescriptor = parcelFileDescriptor?.fileDescriptor
        val image = BitmapFactory.decodeFileDescriptor(fileDescriptor)
        parcelFileDescriptor?.close()
        return image
    }

    /**
     * Returns the DISPLAY_NAME of the content uri from its first row, or "" when the query gives
     * no cursor or reading fails.
     */
    private fun getFileName(resolver: ContentResolver, fileUri: Uri): String {
        var result = ""
        val cursor =
            resolver.query(fileUri, null, null, null, null)
        if (cursor != null) {
            try {
                val nameIndex: Int =
                    cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                cursor.moveToFirst()
                result = cursor.getString(nameIndex)
            } catch (ignored: Exception) {
            } finally {
                cursor.close()
            }
        }
        return result
    }

    /**
     * Re-encodes the image at currentPath as JPEG quality 90 into a new file. Because
     * createImageFile reassigns currentPath, the path afterwards names the resized copy, or the
     * original image when the resize or write fails. A failed
     * decode throws NullPointerException, which is not caught here.
     */
    private fun saveResizedImage(data: Uri) {
        val options: BitmapFactory.Options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        val bitmap: Bitmap? = BitmapFactory.decodeFile(currentPath, options)
        val sourcePath = currentPath
        try {
            val image: Bitmap = scaleAndRotate(bitmap!!, data)
            val file: File = createImageFile()
            val fOut: FileOutputStream = FileOutputStream(file)
            image.compress(Bitmap.CompressFormat.JPEG, 90, fOut)
            fOut.flush()
            fOut.close()
        } catch (e: IOException) {
            e.printStackTrace()
            currentPath = sourcePath
        }
    }

    /**
     * Writes the bitmap to the cache dir as JPEG quality 100, named by the current time in
     * milliseconds. Returns "" for a null bitmap and rethrows write errors.
     */
    private fun saveBitmapToCache(bmp: Bitmap?): String {
        if (bmp == null) {
            return ""
        }
        val cacheDir: File = parentActivity.cacheDir
        val file = File(cacheDir, "" + System.currentTimeMillis())
        try {
            val out = FileOutputStream(file)
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
            out.close()
            AppLogger.logMessage(EventViewModel.TAG, "savePic: " + file.absolutePath)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            throw e
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }
        return file.absolutePath
    }

    /**
     * Dialog without an existing photo: item 0 starts the camera and item 1 the gallery; the
     * dialog closes after either.
     */
    private fun handleDefaultChoice(di: DialogInterface, i: Int) {
        when (i) {
            0 -> openCamera()
            1 -> openGallery()
        }
        di.dismiss()
    }

    /**
     * Dialog with an existing photo: 0 shows it full size, 1 starts the camera, 2 the gallery, and
     * 3 asks the host to remove it.
     */
    private fun handleExistingChoice(
        currentPhoto: String?,
        view: View?,
        di: DialogInterface,
        i: Int
    ) {
        when (i) {
            0 -> {
                openPhotoDetails(currentPhoto, 0, view)
            }

            1 -> {
                openCamera()
            }

            2 -> {
                openGallery()
            }

            3 -> {
                callback?.onRemoveRequested()
            }
        }
        di.dismiss()
    }

    /** Whether the photo overlay is on screen (hidePhotoOverlay takes it down). */
    fun isShowing(): Boolean = overlayShown

    /**
     * Restores the status bar colour and removes the last child of the content view; returns
     * whether anything was hidden.
     */
    fun hidePhotoOverlay(): Boolean {
        if (overlayShown) {
            parentActivity.window.statusBarColor = originalStatusBarColor
            val container: ViewGroup = parentActivity.findViewById<View>(android.R.id.content) as ViewGroup
            container.removeViewAt(container.childCount - 1)
            overlayShown = false
            return true
        }
        return false
    }

    /**
     * Request code 2222 marks gallery results in onActivityResult; a missing picker app is only
     * logged.
     */
    fun openGallery() {
        val pickImageIntent = Intent(Intent.ACTION_PICK)
        pickImageIntent.setType("image/*")

        try {
            parentActivity.startActivityForResult(pickImageIntent, 2222)
        } catch (ex: Exception) {
            AppLogger.recordException(ex, tag)
        }
    }

    /**
     * Request code 1111 marks camera results. The camera writes into a file created beforehand,
     * reached through a content uri from FileProvider. The authority must match a provider
     * declared for the app, or getUriForFile throws and an error toast is shown. Nothing happens
     * when no camera app resolves.
     */
    fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(parentActivity.packageManager) != null) {
            // Create the File where the photo should go
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
            } catch (ex: IOException) {
                Log.e(
                    tag,
                    "dispatchTakePictureIntent: error while create image file " + Log.getStackTraceString(
                        ex
                    )
                )
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                try {
                    val photoURI: Uri =
                        FileProvider.getUriForFile(
                            parentActivity,
                            "app.veltaza.www.contentProvider",
                            photoFile
                        )
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    parentActivity.startActivityForResult(
                        intent,
                        1111
                    )
                } catch (ex: Exception) {
                    AppLogger.recordException(ex, tag)
                    Toast.makeText(
                        parentActivity,
                        R.string.error_message_image_correction,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Gallery results are copied into the cache dir under their display name; if that fails, the
     * picture is decoded and written to the cache instead. Camera results use currentPath as it
     * was set before the camera started. The file is then resized, passed to the callback and
     * announced to the media scanner. When there is no path, an error toast is shown.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!((requestCode == 1111) || (requestCode == 2222))) return
        if (resultCode != AppCompatActivity.RESULT_OK) return

        Log.d(tag, "onActivityResult: " + data?.data?.toString())
        if ((requestCode == 2222) && (data != null)) {
            val returnUri: Uri? = data.data
            if (returnUri != null) {
                // Cleared so the fallback below can tell whether the copy worked.
                currentPath = null
                var descriptor: ParcelFileDescriptor? = null
                try {
                    descriptor = parentActivity.contentResolver
                        .openFileDescriptor(
                            returnUri, "r",
                            null
                        )
                } catch (ex: Exception) {
                    AppLogger.recordException(ex, tag)
                }
                if (descriptor != null) {
                    try {
                        val fileDescriptor: FileDescriptor = descriptor.fileDescriptor
                        val inputStream =
                            FileInputStream(fileDescriptor)
                        // Only the last segment of the provider's display name is used as file name
                        val cacheFile =
                            File(parentActivity.cacheDir, File(getFileName(parentActivity.contentResolver, returnUri)).name)
                        val outputStream = FileOutputStream(cacheFile)
                        val inputChannel = inputStream.channel
                        val outputChannel = outputStream.channel
                        // Copies the whole file through channels without decoding it.
                        inputChannel.transferTo(0, inputChannel.size(), outputChannel)
                        outputStream.close()
                        descriptor.close()
                        currentPath = cacheFile.absolutePath
                    } catch (ignored: Exception) {
                    }
                }
                if (currentPath == null) {
                    try {
                        val tempBitmap = loadBitmap(data.data!!)
                        currentPath = saveBitmapToCache(tempBitmap)
                    } catch (ex: Exception) {
                        AppLogger.recordException(ex, tag)
                    }
                }
            }
        }
        AppLogger.logMessage(tag, "onActivityResult: mpath " + currentPath)
        try {
            if (currentPath != null) {
                // Without a data uri, as with the camera, EXIF is read from the file at
                // currentPath.
                saveResizedImage(data?.data ?: Uri.fromFile(File(currentPath!!)))
                // Receives the resized copy's path (the original's when the resize fails). A null
                // callback throws, and the exception is caught and logged below.
                callback!!.onPhotoSelected(currentPath!!)
                broadcastMediaScan()
            } else {
                Toast.makeText(
                    parentActivity,
                    R.string.error_message_image_correction,
                    Toast.LENGTH_SHORT
                ).show()
            }
        } catch (e1: Exception) {
            Log.e(tag, "onActivityResult: " + Log.getStackTraceString(e1))
        }
    }

    fun saveState(outState: Bundle) {
        // Call this from the activity's onSaveInstanceState so a pending camera path survives
        // recreation.
        outState.putString("SelectedPath", this.currentPath)
    }

    fun setPhotoCallback(takePhotoInterface: PhotoCallback) {
        this.callback = takePhotoInterface
    }

    /**
     * Chooses the option list by whether a current photo exists; the view becomes the transition
     * source when the details screen opens.
     */
    fun showChooser(currentPhoto: String?, smallPicView: View?) {
        AppLogger.logMessage(tag, "showChooser: showing dialog for " + currentPhoto)
        val builder: AlertDialog.Builder = AlertDialog.Builder(parentActivity)

        builder.setCustomTitle(
            ReminderDialogs.createTitleView(parentActivity.getString(R.string.select_one_of), parentActivity)
        )

        if (TextUtils.isEmpty(currentPhoto)) {
            builder.setItems(
                R.array.choose_photo_dialog_options
            ) { di: DialogInterface, i: Int -> this.handleDefaultChoice(di, i) }
        } else {
            builder.setItems(
                R.array.choose_photo_dialog_options_with_existing
            ) { di: DialogInterface, i: Int ->
                this.handleExistingChoice(
                    currentPhoto,
                    smallPicView,
                    di,
                    i
                )
            }
        }
        builder.create().show()
    }

    /**
     * Tells the host first, then opens the details screen with the view as the transition source
     * named "picture"; nothing opens for a null photo.
     */
    fun openPhotoDetails(currentPhoto: String?, i: Int, view: View?) {
        if (callback != null) {
            callback!!.onDetailsOpening()
        }

        view?.transitionName = "picture"
        if (currentPhoto != null)
            PhotoDetailsActivity.open(
                view, currentPhoto, parentActivity, i
            )
    }
}
