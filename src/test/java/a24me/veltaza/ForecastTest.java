package a24me.veltaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import a24me.veltaza.mvvm.model.body.GetForecastBody;
import a24me.veltaza.mvvm.model.body.SignupBody;
import a24me.veltaza.mvvm.model.responses.ForecastResponse;
import a24me.veltaza.retrofit.ApiRetryRepository;
import a24me.veltaza.utils.AppConfig;
import a24me.veltaza.utils.AppPreferences;
import backend.VeltazaBackend;
import java.time.LocalDate;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** B2: the week's forecast for a place comes from the server, read in Celsius or Fahrenheit. */
@RunWith(RobolectricTestRunner.class)
public class ForecastTest {
    @Test
    public void sevenDaysFromTodayInEitherUnit() throws Exception {
        VeltazaBackend backend = new VeltazaBackend().start(0);
        try {
            VeltaZaApp app = (VeltaZaApp) RuntimeEnvironment.getApplication();
            AppPreferences prefs = app.spInteractor;
            prefs.setBaseUrl(backend.baseUrl());
            ApiRetryRepository api = ((DaggerAppComponent.SingletonCImpl) app.generatedComponent()).apiRetryRepositoryProvider.get();
            prefs.setUserPhone("+15550003");
            prefs.setFacebookToken("t3");
            api.signUpWithBody(new SignupBody("+15550003", "t3", prefs.getDeviceUuid(), AppConfig.AuthProvider.FIREBASE)).blockingFirst();
            api.login(false).blockingFirst();

            List<ForecastResponse> telAviv = api.getForecast(new GetForecastBody("32.08", "34.78")).blockingFirst();
            assertEquals(7, telAviv.size());
            assertEquals(LocalDate.now().toString(), telAviv.get(0).getDate());
            ForecastResponse today = telAviv.get(0);
            assertTrue(today.getMinTemperature() < today.getMaxTemperature());
            assertEquals(Math.round(today.getMaxTemperature() * 9 / 5 + 32), today.getMaxTemp(true));
        } finally {
            backend.stop();
        }
    }
}
