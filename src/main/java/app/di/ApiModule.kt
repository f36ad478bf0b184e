/*
 * Builds the networking stack, each provider feeding the next: provideGson and provideCookieJar go
 * into provideOkHttpClient, the client and the Gson go into provideApiMethods, and that result
 * goes into provideRestService. The Gson holds custom converters and polymorphic adapters, and the
 * client adds timeouts, a cookie jar and three interceptors. AppPreferences.baseUrl is read at two
 * points. When Retrofit is built, it fixes the path prefix of every endpoint. On each request,
 * only its scheme, host and port are applied.
 */
package app.di

import okhttp3.HttpUrl.Companion.toHttpUrl
import a24me.veltaza.mvvm.model.body.BaseSignupFields
import a24me.veltaza.mvvm.model.body.Signup24ME
import a24me.veltaza.mvvm.model.body.Signup24MEFacebook
import a24me.veltaza.mvvm.model.body.SignupBody
import a24me.veltaza.mvvm.model.veltazaModels.ContactDetails
import a24me.veltaza.mvvm.model.veltazaModels.Location
import a24me.veltaza.mvvm.model.veltazaModels.Recurrence
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.BaseGroupDetailModel
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.ChangeBusinessInfoModel
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.ChangeColorModel
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.ChangeGroupSettingsModel
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.ChangeModeModel
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.ChangeParticipantModel
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.ChangePendingParticipantModel
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.ChangePhotoModel
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.ChangeTitleModel
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.ChangeVerifiedState
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.SetLinkModel
import a24me.veltaza.mvvm.model.responses.signupResponse.Name
import a24me.veltaza.retrofit.ApiMethods
import a24me.veltaza.retrofit.ApiRetryRepository
import a24me.veltaza.retrofit.RequestEnrichInterceptor
import a24me.veltaza.retrofit.RuntimeTypeAdapterFactory
import a24me.veltaza.retrofit.converters.ActiveProviderConverter
import a24me.veltaza.retrofit.converters.ContactDetailsConverter
import a24me.veltaza.retrofit.converters.DevicesConverter
import a24me.veltaza.retrofit.converters.LabelConverter
import a24me.veltaza.retrofit.converters.LocationConverter
import a24me.veltaza.retrofit.converters.LocationReminderConverter
import a24me.veltaza.retrofit.converters.NameConverter
import a24me.veltaza.retrofit.converters.NoteConverter
import a24me.veltaza.retrofit.converters.RecurrenceConverter
import a24me.veltaza.retrofit.converters.ReminderConverter
import a24me.veltaza.utils.AppPreferences

import android.app.Application

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import com.franmontiel.persistentcookiejar.ClearableCookieJar
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import retrofit2.converter.gson.GsonConverterFactory

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

object ApiModule {
    private val TAG = ApiModule::class.java.simpleName
    /**
     * 30 seconds, used for the call, write and connect timeouts; the read timeout stays at the
     * OkHttp default of 10 seconds.
     */
    private const val TIMEOUT_MILLIS = 30000L

    fun provideApiMethods(okHttpClient: OkHttpClient, gson: Gson, spInteractor: AppPreferences): ApiMethods {
        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(spInteractor.baseUrl!!)
            .client(okHttpClient)
            .build()
            .create(ApiMethods::class.java)
    }

    /**
     * Cookies live in an in-memory cache backed by shared preferences, so they survive app
     * restarts. Each call makes a new jar with its own cache, so clearing cookies must use the
     * same instance that was given to the OkHttp client.
     */
    fun provideCookieJar(application: Application): ClearableCookieJar {
        return PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(application))
    }

    fun provideGson(): Gson {
        // Covers fields declared as BaseGroupDetailModel with the ten subtypes listed; a new
        // subclass needs its own registerSubtype call here to be covered.
        val runtimeTypeAdapterFactory =
            RuntimeTypeAdapterFactory.of(BaseGroupDetailModel::class.java)
                .registerSubtype(ChangeVerifiedState::class.java)
                .registerSubtype(ChangePhotoModel::class.java)
                .registerSubtype(ChangeTitleModel::class.java)
                .registerSubtype(ChangeBusinessInfoModel::class.java)
                .registerSubtype(ChangeParticipantModel::class.java)
                .registerSubtype(ChangeGroupSettingsModel::class.java)
                .registerSubtype(ChangeColorModel::class.java)
                .registerSubtype(SetLinkModel::class.java)
                .registerSubtype(ChangeModeModel::class.java)
                .registerSubtype(ChangePendingParticipantModel::class.java)

        // The same mechanism applies to the three signup bodies that share BaseSignupFields.
        val signupFields = RuntimeTypeAdapterFactory.of(BaseSignupFields::class.java)
            .registerSubtype(Signup24ME::class.java)
            .registerSubtype(Signup24MEFacebook::class.java)
            .registerSubtype(SignupBody::class.java)

        // setLenient lets the reader accept malformed JSON. excludeFieldsWithoutExposeAnnotation
        // skips any field without @Expose when reading and when writing, so a new model field that
        // lacks it is silently left out. registerTypeAdapter matches only the exact Type given,
        // not its subclasses.
        return GsonBuilder()
            .setLenient()
            .excludeFieldsWithoutExposeAnnotation()
            .registerTypeAdapter(Name::class.java, NameConverter())
            .registerTypeAdapter(ContactDetails::class.java, ContactDetailsConverter())
            .registerTypeAdapter(Recurrence::class.java, RecurrenceConverter())
            .registerTypeAdapter(LabelType().type, LabelConverter())
            .registerTypeAdapter(LocationReminderType().type, LocationReminderConverter())
            .registerTypeAdapter(DevicesType().type, DevicesConverter())
            .registerTypeAdapter(Location::class.java, LocationConverter())
            .registerTypeAdapter(NoteType().type, NoteConverter())
            .registerTypeAdapter(ReminderType().type, ReminderConverter())
            .registerTypeAdapter(ActiveProviderType().type, ActiveProviderConverter())
            .registerTypeAdapterFactory(signupFields)
            .registerTypeAdapterFactory(runtimeTypeAdapterFactory)
            .create()
    }

    fun provideOkHttpClient(spInteractor: AppPreferences, cookieJar: ClearableCookieJar, application: Application): OkHttpClient {
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)
        // Left at OkHttp's default level, NONE, so it writes nothing until its level is raised.
        val loggingInterceptor = HttpLoggingInterceptor()
        val enrichInterceptor = RequestEnrichInterceptor(spInteractor)

        return (OkHttpClient.Builder().cookieJar(cookieJar)).apply {
            // callTimeout bounds the whole call, interceptors and redirects included, so time
            // spent connecting counts against the same 30 seconds.
            callTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            writeTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            connectTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            // The BaseUrl setting is read for every call, so pointing it at another server takes effect at once.
            addInterceptor { chain ->
                val base = spInteractor.baseUrl!!.toHttpUrl()
                // If baseUrl names no port, HttpUrl reports the scheme default, 443 for https or
                // 80 for http, and that default is what gets set. A malformed preference makes
                // toHttpUrl throw IllegalArgumentException on every request.
                val url = chain.request().url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
                chain.proceed(chain.request().newBuilder().url(url).build())
            }
            addInterceptor(enrichInterceptor)
            // Interceptors run in the order they were added, so this logger sees the rewritten and
            // enriched request. It does not see the cookie or other headers that OkHttp adds after
            // the application interceptors.
            addInterceptor(loggingInterceptor)
        }.build()
    }

    /**
     * Needs the ApiMethods from provideApiMethods, so the rest of the chain must be built first.
     */
    fun provideRestService(apiMethods: ApiMethods, spInteractor: AppPreferences, application: Application): ApiRetryRepository {
        return ApiRetryRepository(apiMethods, spInteractor, application)
    }
}
