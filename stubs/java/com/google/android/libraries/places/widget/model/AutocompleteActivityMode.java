// Stand-in for Google Places' AutocompleteActivityMode (Places is not served).
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode { FULLSCREEN, OVERLAY }
