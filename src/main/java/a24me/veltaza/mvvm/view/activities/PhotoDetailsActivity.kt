/*
 * A full-screen photo preview that is opened through the companion's open(). open() sends the
 * image source either in the intent or through ImageHolder. onCreate reads the sources back in a
 * fixed order: ImageHolder's base64 data first, then a local file path containing the package
 * name, then any other string, which is handed to Glide as is. Every route falls back to the
 * errorPic drawable, or to ic_person_40dp when errorPic is 0. Tapping the content closes the
 * screen with the reverse shared-element transition.
 */
package a24me.veltaza.mvvm.view.activities

import a24me.veltaza.R
import a24me.veltaza.utils.AppLogger
import a24me.veltaza.utils.ImageHolder
import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.WindowInsetsController
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.PhotoDetailsBinding
import com.bumptech.glide.Glide
import java.io.File

@AndroidEntryPoint
/**
 *
 * A photo preview activity
 */
class PhotoDetailsActivity : AppCompatActivity() {
    lateinit var binding: PhotoDetailsBinding;
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PhotoDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // On API 30 and above the status bar switches to the light appearance, which gives dark
        // icons; older versions paint it black instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController
                ?.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                );
        } else {
            window.statusBarColor = Color.BLACK;

        }
        // A missing bundle or key gives 0, which selects the default placeholder below.
        val errorResImg = if (intent.extras != null) intent.extras!!.getInt(
            ARG_ERROR_PIC
        ) else 0
        binding.contentWrapper.setOnClickListener {
            onCloseClick(it)
        }

        val picData = if (intent.extras != null) {
            intent.extras!!.getString(ARG_PIC_DATA)
        } else {
            null
        }
        // ImageHolder takes priority; open() clears it for every other source, so a non-empty
        // value means this launch carries base64 data.
        if (!ImageHolder.imageData().isNullOrEmpty()) {
            val decodedString: ByteArray? = Base64.decode(ImageHolder.imageData(), Base64.DEFAULT)
            Glide.with(this).load(decodedString)
                .error(
                    if (errorResImg == 0) R.drawable.ic_person_40dp else errorResImg
                )
                .into(binding.photoView)
        }else{
            if (picData != null) {
                // A string containing the app's package name is loaded as a File, and the return
                // skips the generic load below.
                if (picData.contains(packageName)) {
                    Glide.with(this).load(File(picData))
                        .error(
                           if (errorResImg == 0) R.drawable.ic_person_40dp else errorResImg
                        ).into(binding.photoView)
                    return
                }
            }
            // Any other value, such as a URL or null, goes to Glide unchanged.
            Glide.with(this).load(picData).error(
                if (errorResImg == 0) R.drawable.ic_person_40dp else errorResImg
                )
                .into(binding.photoView)
        }
    }

    private fun onCloseClick(view: View) {
        // Plays the shared-element transition in reverse when the screen was started with one.
        finishAfterTransition()
    }

    companion object {
        /**
         * Inside the companion, this refers to the companion object, so TAG holds the companion's
         * simple class name.
         */
        val TAG: String = this::class.java.simpleName
        const val ARG_PIC_DATA = "PicData"
        const val ARG_ERROR_PIC = "ErrorPic"

        /**
         * With a non-null view, the screen starts with a scene transition that uses the shared
         * element name "picture"; otherwise it starts plainly. Any exception from starting the
         * activity is logged and not rethrown.
         */
        fun open(view: View?, picData: String, caller: Activity, errorPic: Int) {
            val intent = Intent(caller, PhotoDetailsActivity::class.java)
            // Only URLs containing "http" or paths containing the caller's package name are
            // passed. Anything else is base64 image data, too large for an extra: ImageHolder
            // holds it (and is cleared for the others).
            ImageHolder.setImageData(null)
            if (!picData.contains("http")) {
                if (picData.contains(caller.packageName)) {
                    intent.putExtra(ARG_PIC_DATA, picData)
                } else {
                    ImageHolder.setImageData(picData)
                }
            } else {
                intent.putExtra(ARG_PIC_DATA, picData)
            }
            // An errorPic of 0 tells onCreate to use ic_person_40dp.
            intent.putExtra(ARG_ERROR_PIC, errorPic)
            try {
                view?.also {
                    caller.startActivity(
                        intent,
                        ActivityOptions.makeSceneTransitionAnimation(
                            caller,
                            view,
                            "picture"
                        ).toBundle()
                    )
                } ?: caller.startActivity(intent)
            } catch (e: Exception) {
                AppLogger.recordException(e, TAG)
            }
        }
    }
}
