/*
 * Declares the HTTP endpoints the app calls, as a Retrofit interface whose methods each return an
 * unexecuted Call that the caller must execute or enqueue. Two addressing styles are mixed.
 * Methods taking an @Url string go to whatever URL is passed at run time. Methods with a path in
 * the annotation use fixed paths that begin with a slash, which Retrofit resolves against the host
 * of the base URL, replacing any path the base URL has. @Body objects and typed results go through
 * the converter the Retrofit instance is built with, while the two multipart methods send form
 * fields plus file parts instead of a body.
 */
package com.evlaren.notifyme.communicator;

import com.evlaren.notifyme.data.source.remote.request.AccountRequest;
import com.evlaren.notifyme.data.source.remote.request.CheckInRequest;
import com.evlaren.notifyme.data.source.remote.request.CreateCallRequest;
import com.evlaren.notifyme.data.source.remote.request.DeviceRegisterRequest;
import com.evlaren.notifyme.data.source.remote.request.DiagUploadRequest;
import com.evlaren.notifyme.data.source.remote.request.EventRequest;
import com.evlaren.notifyme.data.source.remote.request.NfcRequest;
import com.evlaren.notifyme.data.source.remote.request.NotificationSoundSetRequest;
import com.evlaren.notifyme.data.source.remote.request.UpdateNotifyGroupRequest;
import com.evlaren.notifyme.data.source.remote.request.UpdatePushRequest;
import com.evlaren.notifyme.data.source.remote.request.UpdateZoneRequest;
import com.evlaren.notifyme.data.source.remote.response.AccountResponse;
import com.evlaren.notifyme.data.source.remote.response.CreateCallResponse;
import com.evlaren.notifyme.data.source.remote.response.DiagUploadResponse;
import com.evlaren.notifyme.data.source.remote.response.EventResponse;
import com.evlaren.notifyme.data.source.remote.response.EventTypeResponse;
import com.evlaren.notifyme.data.source.remote.response.GetDeviceList;
import com.evlaren.notifyme.data.source.remote.response.GetEventHistory;
import com.evlaren.notifyme.data.source.remote.response.GetMachineList;
import com.evlaren.notifyme.data.source.remote.response.GetNotifyGroup;
import com.evlaren.notifyme.data.source.remote.response.GetUser;
import com.evlaren.notifyme.data.source.remote.response.GetZone;
import com.evlaren.notifyme.data.source.remote.response.MobileSignedInUserResponse;
import com.evlaren.notifyme.data.source.remote.response.RegisterDeviceResponse;
import com.evlaren.notifyme.data.source.remote.response.ReminderPolicyResponse;
import com.evlaren.notifyme.data.source.remote.response.SequenceResponse;
import com.evlaren.notifyme.models.request.RequestSubmitMachineEvent.RequestSubmitMachineEvent;
import com.evlaren.notifyme.models.request.RequestSubmitThirdPartyEvent.RequestSubmitThirdPartyEvent;
import com.evlaren.notifyme.models.response.AssesmentTypeResponse;
import com.evlaren.notifyme.models.response.BehaviourType;
import com.evlaren.notifyme.models.response.ComplianceBehaviours;
import com.evlaren.notifyme.models.response.ComplianceLocations;
import com.evlaren.notifyme.models.response.GetComplianceImageResponse;
import com.evlaren.notifyme.models.response.GetMachineLookUpResponse;
import com.evlaren.notifyme.models.response.GetMemberLookUpResponse;
import com.evlaren.notifyme.models.response.LocationByNFCIdResponse;
import com.evlaren.notifyme.models.response.MemberAlertHistoryResponse;
import com.evlaren.notifyme.models.response.SignedInUserResponse;
import com.evlaren.notifyme.models.response.SiteLocationResponse;
import com.evlaren.notifyme.models.response.SubmitMachineEventResponse;
import com.evlaren.notifyme.models.response.SubmitThirdPartyResponse;
import com.evlaren.notifyme.models.response.SubmitVenueEventResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit builds the implementation from these annotations when the interface is passed to
 * Retrofit.create; no method here has a body of its own.
 */
public interface NotifyMeService {
    @POST
    Call<AccountResponse> getAccount(@Url String url, @Body AccountRequest AccountRequest);
    @POST
    Call<EventResponse> updatePushStatus(@Url String url, @Body UpdatePushRequest updatePushRequest);
    @POST
    Call<CreateCallResponse> createCall(@Url String url, @Body CreateCallRequest createCallRequest);
    /**
     * Sends the same AccountRequest type as getAccount but with PUT, so the two calls differ only
     * by verb and by the URL passed.
     */
    @PUT
    Call<AccountResponse> logout(@Url String url, @Body AccountRequest AccountRequest);
    @POST
    Call<EventResponse> event(@Url String url, @Body EventRequest eventRequest);
    @POST
    Call<EventResponse> nfcAcknowledge(@Url String url, @Body NfcRequest nfcRequest);
    @POST
    Call<DiagUploadResponse> postDiag(@Url String url, @Body DiagUploadRequest diagUploadRequest);
    @PUT
    Call<RegisterDeviceResponse> deviceRegister(@Url String url, @Body DeviceRegisterRequest deviceRegisterRequest);
    @PUT
    Call<AccountResponse> updateZone(@Url String url, @Body UpdateZoneRequest updateZoneRequest);
    @PUT
    Call<AccountResponse> updateNotifuGrup(@Url String url, @Body UpdateNotifyGroupRequest updateNotifyGroupRequest);
    /**
     * Has no body and no parameter besides the URL, so any identifier must already be part of the
     * url string.
     */
    @GET
    Call<SignedInUserResponse> getSignedInUserForDevice(@Url String url);
    /**
     * Query values are appended to the dynamic URL as strings. For example, userId 5,
     * serviceDeviceId 7 and flag true give ?UserID=5&ServiceDeviceID=7&flag=true.
     */
    @GET
    Call<ArrayList<GetEventHistory>> getEventHistory(@Url String url, @Query("UserID") int userId, @Query("ServiceDeviceID") int serviceDeviceId, @Query("flag") boolean flag);
    @GET
    Call<ArrayList<GetNotifyGroup>> getNotifyGroup(@Url String url);
    @GET
    Call<ArrayList<SequenceResponse>> getSequence(@Url String url);
    @GET
    Call<ArrayList<GetUser>> getUser(@Url String url);
    @GET
    Call<ArrayList<EventTypeResponse>> getEventType(@Url String url);
    @GET
    Call<ReminderPolicyResponse> getReminderPolicy(@Url String url);
    @GET
    Call<ArrayList<GetMachineList>> getMachineList(@Url String url);
    @Multipart
    @POST("/api/ComplianceMember/SubmitVenueEvent")
    Call<SubmitVenueEventResponse> submitVenueEvent(@PartMap Map<String, RequestBody> partMap, @Part MultipartBody.Part file
    );
    /**
     * Unlike the two multipart submit methods, this one sends a single converted body and so has
     * no file part.
     */
    @POST("/api/ComplianceMember/SubmitThirdPartyEvent")
    Call<SubmitThirdPartyResponse> submitThirdPartyEvent(@Body RequestSubmitThirdPartyEvent requestSubmitThirdPartyEvent
    );
    /**
     * Takes two file parts after the field map; Retrofit writes the parts in parameter order, so
     * the map entries come first, then file, then file1.
     */
    @Multipart
    @POST("/api/ComplianceMember/SubmitCompliance")
    Call<SubmitVenueEventResponse> submitComplianceEvent(@PartMap Map<String, RequestBody> partMap,
                                                                        @Part MultipartBody.Part file,
                                                                        @Part MultipartBody.Part file1);
    /**
     * Fixed-path GETs with no arguments like this one depend only on the base URL's host for where
     * they go.
     */
    @GET("/api/ComplianceMember/ComplianceBehaviourTypes")
    Call<List<BehaviourType>> getComplianceBehaviourTypes();

    @GET("/api/ComplianceMember/GetAssessmentTypes")
    Call<List<AssesmentTypeResponse>> getAssessmentTypes();

    /**
     * The int replaces {behaviourTypeId} as a decimal string; for example, 12 gives
     * /api/ComplianceMember/ComplianceBehaviours/12.
     */
    @GET("/api/ComplianceMember/ComplianceBehaviours/{behaviourTypeId}")
    Call<List<ComplianceBehaviours.ComplianceBehaviour>> getComplianceBehavioursType(@Path("behaviourTypeId") int behaviourTypeId);
    @GET("/api/ComplianceMember/ComplianceLocations")
    Call<ArrayList<ComplianceLocations>> getComplianceLocationList();
    /**
     * Path values are URL-encoded before substitution, so a tag id that contains a space arrives
     * with %20 in its place.
     */
    @GET("/api/ComplianceMember/ComplianceLocation/{nfctagId}")
    Call<ArrayList<SiteLocationResponse>> getComplianceLocation(@Path("nfctagId") String nfctagId);
    /**
     * Requests the same path as getComplianceLocation; only the declared response type differs, a
     * single object here and a list there.
     */
    @GET("/api/ComplianceMember/ComplianceLocation/{nfctagId}")
    Call<LocationByNFCIdResponse> getLocationByNFCTAGID(@Path("nfctagId") String nfctagId);
    @GET("/api/ComplianceMember/MemberAlertHistory/{memberId}")
    Call<List<MemberAlertHistoryResponse>> getMemberAlertHistory(@Path("memberId") String memberId);
    /**
     * MemberLookup takes machineId and MachineLookup takes memberId, and each value fills the
     * placeholder named in its own path.
     */
    @GET("/api/ComplianceMember/MemberLookup/{machineId}")
    Call<GetMemberLookUpResponse> getMemberLookUp(@Path("machineId") String machineId);
    @GET("/api/ComplianceMember/MachineLookup/{memberId}")
    Call<GetMachineLookUpResponse> getMachineLookUp(@Path("memberId") String memberId);
    @POST("/api/ComplianceMember/SubmitMachineEvent")
    Call<SubmitMachineEventResponse> submitMachineEvent(@Body RequestSubmitMachineEvent requestSubmitMachineEvent);
    @GET
    Call<MobileSignedInUserResponse> getMobileSignedInUser(@Url String url);
    @PUT
    Call<AccountResponse> notificationSoundSet(@Url String url, @Body NotificationSoundSetRequest notificationSoundSetRequest);
    @GET
    Call<ArrayList<GetDeviceList>> getDeviceList(@Url String url);
    @PUT
    Call<EventResponse> checkIn(@Url String url, @Body CheckInRequest checkInRequest);
    @GET
    Call<ArrayList<GetZone>> getZones(@Url String url);
    /**
     * The int is added to the fixed path as a decimal FREventID query parameter, for example
     * ?FREventID=42; the Java parameter name FRItemID plays no part in the request.
     */
    @GET("/api/FacialRecognition/GetImageUrl")
    Call<GetComplianceImageResponse> getComplianceImage(@Query("FREventID") int FRItemID);
}
