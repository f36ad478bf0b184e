/*
 * Joins a country's dial code and a local number into an international number and sends it to the
 * SDK's number-check service. The result is reported through the caller's Retrofit Callback. Each
 * request carries the configured API token and the device's default language.
 */
package app.phone;

import java.util.Locale;

import com.checkmobi.sdk.api.ApiClient;

import retrofit2.Callback;

import com.checkmobi.sdk.config.ApiConfig;

import com.checkmobi.sdk.model.PhoneCountry;

import com.checkmobi.sdk.request.VerifyRequest;

import com.checkmobi.sdk.response.CheckNumberResponse;

public class PhoneVerifier {

    public static void sendVerification(
            PhoneCountry country,
            String number,
            Callback<CheckNumberResponse> callback
    ) {
        String fullNumber = buildFullNumber(country, number);
        if (fullNumber == null) {
            // Failure is reported with a null Call, so callbacks must not dereference the Call
            // argument.
            callback.onFailure(null, new Throwable("Country Code or Number null!"));
            return;
        }
        ApiClient.getInstance().getService().checkNumber(ApiConfig.getInstance().getToken(), new VerifyRequest(fullNumber, Locale.getDefault().getLanguage())).enqueue(callback);
    }

    public static String formatDisplayNumber(PhoneCountry country) {
        return country.getName() + " (+" + country.getDialCode() + ")";
    }

    public static String buildFullNumber(PhoneCountry country, String number) {
        if (country == null || number == null) {
            return null;
        }
        // No separators are added or stripped: dial code 49 and number 1234 give +491234.
        return "+" + country.getDialCode() + number;
    }
}
