/*
 * Declares the Retrofit endpoints for setting a device's notification sound and for NFC call
 * handling: acknowledge, close without further action, close with a comment, and escalate. Each
 * method returns a Call that does nothing until executed or enqueued; its body is serialized from
 * the argument by the configured converter.
 */
package com.evlaren.notifyme.data.source;

import com.evlaren.notifyme.data.source.remote.request.NfcCallCloseCommentRequest;
import com.evlaren.notifyme.data.source.remote.request.NfcCallFurtherAction;
import com.evlaren.notifyme.data.source.remote.request.NfcRequest;
import com.evlaren.notifyme.data.source.remote.request.NotificationSoundSetRequest;
import com.evlaren.notifyme.data.source.remote.response.NfcAcknowledgeResponse;
import com.evlaren.notifyme.data.source.remote.response.NfcCallResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface RetrofitAPI {
    /**
     * A PUT rather than a POST, and the reply is parsed into the request type itself.
     */
    @PUT("/api/Devices/Notification/Sound/Set")
    Call<NotificationSoundSetRequest> createPost(@Body NotificationSoundSetRequest notificationSoundSetRequest);

    @POST("/api/Call/NFCAcknowledge")
    Call<NfcAcknowledgeResponse> createPostNFCAcknowledge(@Body NfcRequest requestBody);

    @POST("/api/Call/NFCCloseWithOutFurtherAction")
    Call<NfcCallResponse> createFurtherAction(@Body NfcCallFurtherAction requestBody);

    @POST("/api/Call/NFCCloseAndComment")
    Call<NfcCallResponse> createNFCCloseAndComment(@Body NfcCallCloseCommentRequest requestBody);

    /**
     * Takes the same body type as createFurtherAction; only the path decides escalation instead of
     * closing.
     */
    @POST("/api/Call/NFCEscalate")
    Call<NfcCallResponse> createNfcEscalate(@Body NfcCallFurtherAction nfcCallFurtherAction);
}
