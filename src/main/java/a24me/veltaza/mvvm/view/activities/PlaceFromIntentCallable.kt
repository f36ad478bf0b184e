/*
 * Reads a Place from a Places Autocomplete result intent only when called, so the read can be
 * deferred; a null intent throws NullPointerException.
 */
package a24me.veltaza.mvvm.view.activities

import android.content.Intent
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import java.util.concurrent.Callable

class PlaceFromIntentCallable(private val data: Intent?): Callable<Place>  {
    override fun call(): Place {
        return Autocomplete.getPlaceFromIntent(data!!)
    }
}
