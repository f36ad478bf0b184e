/*
 * Declares the app's HTTP endpoints for Retrofit, which builds the implementation from these
 * annotations. Every call returns an RxJava Observable that makes the request when subscribed and
 * emits the converted response body. Request bodies and responses are mapped to the model classes
 * by the configured converter. Paths starting with "/" resolve from the host root, while the
 * others resolve against the base URL's path, so the two forms reach the same place only when the
 * base URL has no path.
 */
package a24me.veltaza.retrofit

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import a24me.veltaza.mvvm.model.Event24Me
import a24me.veltaza.mvvm.model.body.BaseSignupFields
import a24me.veltaza.mvvm.model.body.EventBatchBody
import a24me.veltaza.mvvm.model.body.ForgotPassBody
import a24me.veltaza.mvvm.model.body.GetChangesBody
import a24me.veltaza.mvvm.model.body.GetForecastBody
import a24me.veltaza.mvvm.model.body.GetProfilesBody
import a24me.veltaza.mvvm.model.body.JoinGroupBody
import a24me.veltaza.mvvm.model.body.LoginBody
import a24me.veltaza.mvvm.model.body.SignupBody
import a24me.veltaza.mvvm.model.body.UpdateParticipantStatusBody
import a24me.veltaza.mvvm.model.veltazaModels.Group
import a24me.veltaza.mvvm.model.veltazaModels.MasterLabel
import a24me.veltaza.mvvm.model.veltazaModels.SearchGroup
import a24me.veltaza.mvvm.model.veltazaModels.groupDetailsModels.BaseGroupDetailModel
import a24me.veltaza.mvvm.model.responses.AddTaskResponse
import a24me.veltaza.mvvm.model.responses.ForecastResponse
import a24me.veltaza.mvvm.model.responses.LoginResponse
import a24me.veltaza.mvvm.model.responses.ProfilesResponse
import a24me.veltaza.mvvm.model.responses.StatusResponse
import a24me.veltaza.mvvm.model.responses.SyncStatusResponse
import a24me.veltaza.mvvm.model.responses.changes.ChangesResponse
import a24me.veltaza.mvvm.model.responses.changes.Doc
import a24me.veltaza.mvvm.model.responses.signupResponse.Account
import a24me.veltaza.mvvm.model.responses.signupResponse.Profile
import a24me.veltaza.mvvm.model.responses.signupResponse.SignupResponse
import a24me.veltaza.mvvm.model.responses.signupResponse.UserSettings

import io.reactivex.Observable

/**
 * Each method maps to one request, and the parameter annotations decide whether a value goes into
 * the URL path, the query string or the body.
 */
interface ApiService {
    /**
     * Sends the whole event as the JSON body. The reply describes the added task.
     */
    @POST("api/tasks/add")
    fun addTask(@Body veltazaEvent: Event24Me): Observable<AddTaskResponse>

    /**
     * One request carries several edits, and the reply is a list of per-task results.
     */
    @POST("/api/v1/task/edit/batch")
    fun editTaskBatch(@Body batchBody: EventBatchBody): Observable<List<AddTaskResponse>>

    /**
     * The id replaces {profileDocId} in the path, URL-encoded by default, and the server returns
     * the updated profile.
     */
    @POST("api/v1/editProfile/{profileDocId}")
    fun editProfile(@Path("profileDocId") profileDocId: String, @Body profile: Profile): Observable<Profile>


    @GET("api/tasks/{taskId}")
    fun getTask(@Path("taskId") taskId: String): Observable<Doc>

    @POST("api/tasks/edit/{eventID}")
    fun editTask(
        @Path("eventID") serverEventId: String?,
        @Body veltazaEvent: Event24Me?
    ): Observable<AddTaskResponse>

    @POST("api/general/account/edit/{docId}")
    fun editAccount(
        @Path("docId") id: String?,
        @Body acc: Account?
    ): Observable<SyncStatusResponse>

    @POST("api/misc/masterlabels/add")
    fun addMasterLabel(@Body masterLabel: MasterLabel?): Observable<SyncStatusResponse>

    /**
     * The order of the parameters does not matter, because the annotations decide where each value
     * goes.
     */
    @POST("api/misc/masterlabels/edit/{docId}")
    fun editMasterLabel(
        @Body masterLabel: MasterLabel,
        @Path("docId") docId: String
    ): Observable<SyncStatusResponse>

    @POST("api/general/settings/user/edit/{docId}")
    fun editUserSettings(
        @Path("docId") settingsDocId: String?,
        @Body userSettings: UserSettings?
    ): Observable<SyncStatusResponse>

    @POST("api/forecast")
    fun getForecast(@Body getForecastBody: GetForecastBody): Observable<List<ForecastResponse>>

    /**
     * The body describes which changes to fetch, and the reply wraps the changed documents.
     */
    @POST("api/general/changes")
    fun getChanges(@Body getChangesBody: GetChangesBody?): Observable<ChangesResponse>

    /**
     * The trailing slash is kept in the request URL.
     */
    @POST("api/v1/groups/")
    fun createGroup(@Body group: Group): Observable<Group>

    /**
     * Same endpoint as signUp, but it takes the broader BaseSignupFields body type.
     */
    @POST("api/v1/account")
    fun createAccount(@Body signup24ME: BaseSignupFields): Observable<SignupResponse>

    /**
     * The value is appended as ?search=..., URL-encoded, so an empty string still sends the
     * parameter.
     */
    @GET("/api/v1/groups/search")
    fun searchGroups(@Query("search") searchParam: String): Observable<List<SearchGroup>>

    @POST("/api/v1/groups/join")
    fun joinGroup(@Body joinGroupBody: JoinGroupBody): Observable<Doc>

    @GET("api/general/settings/user")
    fun getUserSettingsDoc(): Observable<Doc>

    @POST("api/v1/groups/{groupId}")
    fun editGroup(
        @Body group: BaseGroupDetailModel,
        @Path("groupId") groupId: String
    ): Observable<Doc>


    /**
     * Updates several participant statuses in one request. The reply maps string keys to
     * documents.
     */
    @POST("api/v1/eventsParticipantsStatus/batch")
    fun updateParticipantStatuses(@Body updateParticipantStatusBody: UpdateParticipantStatusBody): Observable<Map<String, Doc>>

    @GET("logout")
    fun logout(): Observable<StatusResponse>

    @POST("login")
    fun login(@Body loginBody: LoginBody): Observable<LoginResponse>

    @POST("api/v1/account")
    fun signUp(@Body signupBody: SignupBody): Observable<SignupResponse>

    /**
     * With an Any result, the reply is converted without a fixed model, so callers should only
     * rely on success or failure.
     */
    @POST("api/general/forgotpass")
    fun forgotPassword(@Body forgotPassBody: ForgotPassBody): Observable<Any>

    /**
     * Deactivates the account whose id fills {accId} in the path.
     */
    @POST("/api/general/account/deactivation/{accId}")
    fun deactivateAccount(@Path("accId") accountId: String): Observable<StatusResponse>

    @POST("api/v1/profiles")
    fun getProfiles(@Body getProfilesBody: GetProfilesBody): Observable<List<ProfilesResponse>>

    @POST("/api/v1/groups/{groupId}/downgrade")
    fun downgradeGroup(@Path("groupId") groupId: String): Observable<Group>
}
