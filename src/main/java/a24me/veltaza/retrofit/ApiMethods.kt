/*
 * Declares the server's HTTP endpoints as a Retrofit interface. Each method maps to one GET or
 * POST route. Its @Body argument becomes the serialized request body, and its @Path or @Query
 * arguments fill in the URL. Every method returns an RxJava Observable of the deserialized
 * response, so the Retrofit instance that builds this interface needs an RxJava call adapter and a
 * converter for these model types. Five methods override ApiService, so callers holding only that
 * supertype reach login, group joining, task fetching, change sync and logout through these same
 * routes.
 */
package a24me.veltaza.retrofit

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
import a24me.veltaza.mvvm.model.veltazaModels.VeltazaEvent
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

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiMethods : ApiService {
    @POST("login")
    override fun login(@Body body: LoginBody): Observable<LoginResponse>

    /**
     * Sends the same LoginBody and expects the same LoginResponse as login; only the route
     * differs.
     */
    @POST("fbLogin")
    fun fblogin(@Body body: LoginBody): Observable<LoginResponse>

    /**
     * signUpUser and signUp24ME post to the same route and differ only in the body type they
     * serialize.
     */
    @POST("api/v1/account")
    fun signUpUser(@Body signup: SignupBody): Observable<SignupResponse>

    @POST("api/v1/account")
    fun signUp24ME(@Body signup24ME: BaseSignupFields): Observable<SignupResponse>

    //    forgot password
    @POST("api/general/forgotpass")
    fun forgotPass(@Body forgotPassBody: ForgotPassBody): Observable<Any>

    @POST("api/v1/groups/")
    fun addGroupToServer(@Body group: Group): Observable<Group>

    @POST("api/v1/groups/{groupId}")
    @JvmSuppressWildcards
    fun updateGroupOnServer(@Body updateGroupModel: BaseGroupDetailModel, @Path("groupId") groupId: String): Observable<Doc>

    /**
     * A leading slash makes Retrofit resolve the route from the host root and drop any path in the
     * base URL, while routes without it are appended to that path.
     */
    @POST("/api/v1/groups/join")
    override fun joinGroup(@Body joinGroupBody: JoinGroupBody): Observable<Doc>

    /**
     * Retrofit appends searchParam as the encoded search query parameter.
     */
    @GET("/api/v1/groups/search")
    fun searchPublicGroups(@Query("search") searchParam: String): Observable<List<SearchGroup>>


    @POST("api/tasks/add")
    fun addTask(@Body veltazaEvent: VeltazaEvent): Observable<AddTaskResponse>

    /**
     * The task id fills the {taskId} segment, and the task comes back as a generic Doc rather than
     * a task model.
     */
    @GET("api/tasks/{taskId}")
    override fun getTask(@Path("taskId") taskId: String): Observable<Doc>


    /**
     * Retrofit binds parameters by annotation, so the path-before-body order here is unrelated to
     * the body-before-path order in updateGroupOnServer.
     */
    @POST("api/tasks/edit/{eventID}")
    fun updateTask(@Path("eventID") eventID: String, @Body veltazaEvent: VeltazaEvent): Observable<AddTaskResponse>


    // Labels
    @POST("api/misc/masterlabels/add")
    fun addLabelDoc(@Body body: MasterLabel): Observable<SyncStatusResponse>

    /**
     * Edit routes put the existing document's id in the path, whereas the matching add route takes
     * only the body.
     */
    @POST("api/misc/masterlabels/edit/{docId}")
    fun updateLabelDoc(@Body body: MasterLabel, @Path("docId") docId: String): Observable<SyncStatusResponse>


    // forecast
    @POST("api/forecast")
    fun getForecastForWeek(@Body getForecastBody: GetForecastBody): Observable<List<ForecastResponse>>


    // settings
    @GET("api/general/settings/user")
    fun getSettingsFromServer(): Observable<Doc>

    @POST("api/general/settings/user/edit/{docId}")
    fun updateSettings(@Path("docId") docId: String, @Body settings: UserSettings): Observable<SyncStatusResponse>


    // profile
    @POST("api/v1/editProfile/{profileDocId}")
    fun updateProfile(@Path("profileDocId") docId: String, @Body settings: Profile): Observable<Profile>

    // updateAccount
    @POST("api/general/account/edit/{docId}")
    fun updateAccount(@Path("docId") id: String?, @Body acc: Account): Observable<SyncStatusResponse>

    //changes
    @POST("api/general/changes")
    override fun getChanges(@Body getChangesBody: GetChangesBody?): Observable<ChangesResponse>

    /**
     * The response is a JSON object deserialized into a map from string keys to Doc values.
     */
    @POST("api/v1/eventsParticipantsStatus/batch")
    @JvmSuppressWildcards
    fun updateParticipantStatus(@Body updateStatus: UpdateParticipantStatusBody): Observable<Map<String, Doc>>

    /**
     * This path also starts with a slash, so it ignores any path in the base URL.
     */
    @POST("/api/v1/task/edit/batch")
    @JvmSuppressWildcards
    fun batchEvents(@Body eventBatchBody: EventBatchBody): Observable<List<AddTaskResponse>>

    @POST("api/v1/profiles")
    @JvmSuppressWildcards
    fun getProfilesInfo(@Body profileBody: GetProfilesBody): Observable<List<ProfilesResponse>>

    /**
     * This call sends no body and no parameters.
     */
    @GET("logout")
    override fun logout(): Observable<StatusResponse>

    /**
     * The account id goes into the URL path, and this call sends no body.
     */
    @POST("/api/general/account/deactivation/{accId}")
    fun deleteAccount(@Path("accId") accountId: String): Observable<StatusResponse>

}
