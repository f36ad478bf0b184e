// Stand-in for the lock-screen library's EnterPinActivity (com.amirarcane:lock-screen, not served).
// Own code written from the app's callers: sets a PIN (typed twice), checks it, or removes it ("unset_pin");
// the PIN is kept as a SHA-256 hash in private preferences. Result RESULT_OK on success.
package com.amirarcane.lockscreen.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Shows only a title and a numeric password field, and each time the field reaches four digits it
 * is cleared and onPinEntered records or compares them against the stored hash. When no PIN is
 * stored, the activity runs in set mode whatever extras it was given, so an unset request then
 * saves the PIN typed twice.
 */
public class EnterPinActivity extends AppCompatActivity {
    public static final int RESULT_BACK_PRESSED = RESULT_FIRST_USER;
    public static final String EXTRA_SET_PIN = "set_pin";
    public static final String EXTRA_UNSET_PIN = "unset_pin";
    static final String PREFS = "PinLockPrefs";
    static final String KEY_PIN = "pin";
    static final int PIN_LENGTH = 4;

    private TextView title;
    private EditText pinField;
    private String firstEntry;
    private boolean setPin;
    private boolean unsetPin;

    public static boolean hasPin(android.content.Context context) {
        return context.getSharedPreferences(PREFS, MODE_PRIVATE).contains(KEY_PIN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPin = getIntent().getBooleanExtra(EXTRA_SET_PIN, false) || !hasPin(this);
        unsetPin = getIntent().getBooleanExtra(EXTRA_UNSET_PIN, false);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        title = new TextView(this);
        title.setText(text("initialText", "Enter PIN"));
        pinField = new EditText(this);
        pinField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        pinField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            public void onTextChanged(CharSequence s, int a, int b, int c) { }
            public void afterTextChanged(Editable s) {
                if (s.length() == PIN_LENGTH) onPinEntered(s.toString());
            }
        });
        root.addView(title);
        root.addView(pinField);
        setContentView(root);
    }

    private String text(String extra, String fallback) {
        String s = getIntent().getStringExtra(extra);
        return s != null ? s : fallback;
    }

    private SharedPreferences prefs() { return getSharedPreferences(PREFS, MODE_PRIVATE); }

    void onPinEntered(String pin) {
        pinField.setText("");
        if (setPin) {
            if (firstEntry == null) {
                firstEntry = pin;
                title.setText(text("againText", "Enter PIN again"));
            } else if (firstEntry.equals(pin)) {
                prefs().edit().putString(KEY_PIN, hash(pin)).apply();
                setResult(RESULT_OK);
                finish();
            } else {
                firstEntry = null;
                title.setText(text("wrongText", "PIN does not match"));
            }
        } else if (hash(pin).equals(prefs().getString(KEY_PIN, null))) {
            if (unsetPin) prefs().edit().remove(KEY_PIN).apply();
            setResult(RESULT_OK);
            finish();
        } else {
            title.setText(text("wrongText", "Wrong PIN"));
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_BACK_PRESSED);
        super.onBackPressed();
    }

    private static String hash(String pin) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(pin.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
