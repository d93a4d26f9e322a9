/*
 * Builds a UMSocialService for a descriptor, reusing a SocializeEntity from SocialService's static
 * map when one is cached under the descriptor plus request type. Otherwise it creates a new
 * entity, which this code does not add to the map. Each call returns a new SocialService, even
 * when the entity is shared.
 */
package com.nd.android.socialshare.sdk.controller;

import com.nd.android.socialshare.sdk.bean.RequestType;
import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.controller.impl.SocialService;
import com.nd.sdp.imapp.fix.Hack;

public abstract class UMServiceFactory {

    public UMServiceFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static UMSocialService getUMSocialService(String descriptor) {
        return getUMSocialService(descriptor, null);
    }

    private static UMSocialService getUMSocialService( String descriptor,
            RequestType requestType ) {
        // A null request type falls back to SOCIAL, so the public one-argument overload always
        // looks up SOCIAL entities.
        if ( requestType == null ) {
            requestType = RequestType.SOCIAL;
        }
        // The cache key is the descriptor concatenated with the request type's string form, with
        // no separator between them.
        String key = descriptor + requestType.toString();
        SocializeEntity entity;
        if ( SocialService.sSocializeEntityMap.containsKey( key ) ) {
            entity = SocialService.sSocializeEntityMap.get( key );
            // On a cache hit the returned service wraps the same entity, so content and state set
            // through one service are seen by the others.
            return new SocialService( entity );
        } else {
            entity = new SocializeEntity( descriptor, requestType );
            return new SocialService( entity );
        }
    }

}
