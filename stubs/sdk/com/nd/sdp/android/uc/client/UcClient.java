package com.nd.sdp.android.uc.client;

import com.nd.smartcan.accountclient.UCManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.client.UrlConnectionClient;

/**
 * Stand-in for the sign-in (UC) client's Retrofit client: a plain HTTP client that names the
 * signed-in user in the header X-User-Id (where the real one signs the request with the user's
 * token).
 */
public class UcClient extends UrlConnectionClient {

    @Override
    public Response execute(Request request) throws IOException {
        List<Header> headers = new ArrayList<Header>(request.getHeaders());
        if (UCManager.getInstance().getCurrentUser() != null) {
            headers.add(new Header("X-User-Id", String.valueOf(UCManager.getInstance().getCurrentUserId())));
        }
        return super.execute(new Request(request.getMethod(), request.getUrl(), headers, request.getBody()));
    }
}
