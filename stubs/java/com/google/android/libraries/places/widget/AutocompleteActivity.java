// Stand-in for Google Places' picker screen (Places is not served): the user types an address;
// it is looked up with the device's Geocoder and the first match is returned as the Place;
// no match answers RESULT_ERROR.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;

import java.io.IOException;
import java.util.List;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;

    private EditText query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        query = new EditText(this);
        query.setSingleLine(true);
        query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        query.setOnEditorActionListener((v, actionId, event) -> {
            pick(v.getText().toString());
            return true;
        });
        setContentView(query);
    }

    public EditText getQueryField() {
        return query;
    }

    void pick(String text) {
        List<Address> found = null;
        try {
            // A Geocoder lookup stands in for Places predictions; an IOException counts as no
            // match.
            found = new Geocoder(this).getFromLocationName(text, 1);
        } catch (IOException ignored) {
        }
        if (found == null || found.isEmpty()) {
            setResult(RESULT_ERROR, new Intent().putExtra(Autocomplete.EXTRA_STATUS, new Status(CommonStatusCodes.ERROR, "no place for " + text)));
        } else {
            Address a = found.get(0);
            String line = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : text;
            // The id hashes the address line and the name is the typed text, unlike Places' own ID
            // and name.
            Place place = new Place(String.valueOf(line.hashCode()), text, line, new LatLng(a.getLatitude(), a.getLongitude()));
            setResult(RESULT_OK, new Intent().putExtra(Autocomplete.EXTRA_PLACE, place));
        }
        finish();
    }
}
