/*
 * Builds the app's networking stack for Dagger, and pulls in AndroidModule. A persistent cookie
 * jar goes into one OkHttpClient. That client and a Gson set up with custom converters and
 * polymorphic adapters build the Retrofit ApiMethods, which RestService then wraps. Every provider
 * is @Singleton, so the whole graph shares one cookie store, one client and one Gson. The
 * companion object builds Intents aimed at ApiStatusReceiver with action "API_RESULT", which
 * report call outcomes or debug messages.
 */
package a24me.veltaza.dagger.modules

import a24me.veltaza.mvvm.model.body.BaseSignupFields
import a24me.veltaza.mvvm.model.body.Signup24ME
import a24me.veltaza.mvvm.model.body.Signup24MEFacebook
import a24me.veltaza.mvvm.model.body.SignupBody
import a24me.veltaza.mvvm.model.veltazaModels.ContactDetails
import a24me.veltaza.mvvm.model.veltazaModels.Location
import a24me.veltaza.mvvm.model.veltazaModels.Note
import a24me.veltaza.mvvm.model.veltazaModels.Recurrence
import a24me.veltaza.mvvm.model.veltazaModels.Reminder
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.BaseGroupDetailModel
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.ChangeColorModel
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.ChangeGroupSettingsModel
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.ChangeModeModel
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.ChangeParticipantModel
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.ChangePendingParticipantModel
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.ChangePhotoModel
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.ChangeTitleModel
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.SetLinkModel
import a24me.veltaza.mvvm.model.responses.signupResponse.ActiveProvider
import a24me.veltaza.mvvm.model.responses.signupResponse.Device
import a24me.veltaza.mvvm.model.responses.signupResponse.Name
import a24me.veltaza.receivers.ApiStatusReceiver
import a24me.veltaza.retrofit.ApiMethods
import a24me.veltaza.retrofit.RestService
import a24me.veltaza.retrofit.RuntimeTypeAdapterFactory
import a24me.veltaza.retrofit.SyncDataInterceptor
import a24me.veltaza.retrofit.converters.ActiveProviderConverter
import a24me.veltaza.retrofit.converters.ContactDetailsConverter
import a24me.veltaza.retrofit.converters.DevicesConverter
import a24me.veltaza.retrofit.converters.LabelConverter
import a24me.veltaza.retrofit.converters.LocationConverter
import a24me.veltaza.retrofit.converters.NameConverter
import a24me.veltaza.retrofit.converters.NoteConverter
import a24me.veltaza.retrofit.converters.RecurrenceConverter
import a24me.veltaza.retrofit.converters.ReminderConverter
import a24me.veltaza.utils.SPInteractor

import android.app.Application
import android.content.Intent

import com.franmontiel.persistentcookiejar.ClearableCookieJar
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import dagger.Module
import dagger.Provides

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module(includes = [AndroidModule::class])
class ApiModule {

    /**
     * Public so that ApiResultInterceptor can log under the same tag.
     */
    val TAG = ApiModule::class.java.simpleName
    /**
     * 30000 ms, which is 30 seconds, is used for the call, write and connect timeouts. The read
     * timeout is not set, so OkHttp's default applies to it.
     */
    private val TIMEOUT_DUR: Long = 30000

    /**
     * SetCookieCache holds cookies in memory and SharedPrefsCookiePersistor stores them in
     * SharedPreferences, so cookies outlive the process. The Clearable type lets holders wipe the
     * whole jar.
     */
    @Singleton
    @Provides
    fun provideCookieJar(application: Application): ClearableCookieJar = PersistentCookieJar(
        SetCookieCache(),
        SharedPrefsCookiePersistor(application))


    /**
     * Interceptors run in the order they are added. SyncDataInterceptor sees each request before
     * the logging interceptor does, and sees each response after it.
     */
    @Singleton
    @Provides
    fun provideOkHttp(
        spInteractor: SPInteractor,
        cookieJar: ClearableCookieJar,
        application: Application
    ): OkHttpClient {
        HttpLoggingInterceptor().level = HttpLoggingInterceptor.Level.NONE
        // An HttpLoggingInterceptor starts at Level.NONE, so this one logs nothing unless its
        // level is changed.
        val logging = HttpLoggingInterceptor()
        val syncInterceptorNew = SyncDataInterceptor(spInteractor)

        return OkHttpClient.Builder()
            .cookieJar(cookieJar)
            .callTimeout(TIMEOUT_DUR, TimeUnit.MILLISECONDS)
            .writeTimeout(TIMEOUT_DUR, TimeUnit.MILLISECONDS)
            .connectTimeout(TIMEOUT_DUR, TimeUnit.MILLISECONDS)
            .addInterceptor(syncInterceptorNew)
            .addInterceptor(logging)
            .build()
    }

    @Singleton
    @Provides
    fun provideGson(): Gson = GsonBuilder()
        .setLenient()
        .excludeFieldsWithoutExposeAnnotation()
        .registerTypeAdapter(Name::class.java, NameConverter())
        .registerTypeAdapter(ContactDetails::class.java, ContactDetailsConverter())
        .registerTypeAdapter(Recurrence::class.java, RecurrenceConverter())
        .registerTypeAdapter(LabelTypeToken().getType(), LabelConverter())
        .registerTypeAdapter(object : TypeToken<ArrayList<Device>>() {}.getType(), DevicesConverter())
        .registerTypeAdapter(Location::class.java, LocationConverter())
        .registerTypeAdapter(object : TypeToken<ArrayList<Note>>() {}.getType(), NoteConverter())
        .registerTypeAdapter(object : TypeToken<ArrayList<Reminder>>() {}.getType(), ReminderConverter())
        .registerTypeAdapter(
            object : TypeToken<ArrayList<ActiveProvider>>() {}.getType(),
            ActiveProviderConverter()
        )
        .registerTypeAdapterFactory(
            RuntimeTypeAdapterFactory.of(BaseSignupFields::class.java)
                .registerSubtype(Signup24ME::class.java)
                .registerSubtype(Signup24MEFacebook::class.java)
                .registerSubtype(SignupBody::class.java)
        )
        .registerTypeAdapterFactory(
            RuntimeTypeAdapterFactory.of(
                BaseGroupDetailModel::class.java
            )
                .registerSubtype(ChangePhotoModel::class.java)
                .registerSubtype(ChangeTitleModel::class.java)
                .registerSubtype(ChangeParticipantModel::class.java)
                .registerSubtype(ChangeGroupSettingsModel::class.java)
                .registerSubtype(ChangeColorModel::class.java)
                .registerSubtype(SetLinkModel::class.java)
                .registerSubtype(ChangeModeModel::class.java)
                .registerSubtype(ChangePendingParticipantModel::class.java)
        )
        .create()


    /**
     * The RxJava2 adapter lets ApiMethods return Rx types, and request and response bodies go
     * through the Gson configured above. Relative paths in ApiMethods resolve against the base
     * URL, which ends in "/".
     */
    @Singleton
    @Provides
    fun provideApiMethods(okHttpClient: OkHttpClient, gson: Gson, spInteractor: SPInteractor): ApiMethods =
        Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl("https://www.service.example/")
            .client(okHttpClient)
            .build()
            .create(ApiMethods::class.java)

    /**
     * One RestService for the app, built on the shared ApiMethods.
     */
    @Singleton
    @Provides
    fun provideRestService(apiMethods: ApiMethods, spInteractor: SPInteractor, application: Application): RestService =
        RestService(apiMethods, spInteractor, application)


    /**
     * A companion object, so the interceptor can build these intents without an ApiModule
     * instance.
     */
    companion object {
        // Extras: ApiName (String), ApiSUccess (Boolean), ResCode (Int)
        fun buildApiResIntent(app: Application, apiName: String, success: Boolean, code: Int): Intent {
            // An explicit intent, so only ApiStatusReceiver receives it.
            val intent = Intent(app, ApiStatusReceiver::class.java)
            intent.action = "API_RESULT"
            intent.putExtra("ApiName", apiName)
            intent.putExtra("ApiSUccess", success)
            intent.putExtra("ResCode", code)
            return intent
        }

        // Uses the same action as a result intent but carries only "NotifDebug". It can be told
        // apart only by which extras it holds.
        fun buildDebugNotif(app: Application, message: String) = Intent(app, ApiStatusReceiver::class.java).also {
            it.action = "API_RESULT"
            it.putExtra("NotifDebug", message)
        }

    }


}
