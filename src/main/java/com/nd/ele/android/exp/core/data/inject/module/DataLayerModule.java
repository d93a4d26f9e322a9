/*
 * Declares how each data-layer service is made. Four methods each create one manager for a service
 * interface, and provideDataLayer bundles the four into one DataLayer. The @Singleton marks make
 * the component keep one instance of each.
 */
package com.nd.ele.android.exp.core.data.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.service.manager.AnswerManager;
import com.nd.ele.android.exp.data.service.manager.MarkManager;
import com.nd.ele.android.exp.data.service.manager.PkGatewayManager;
import com.nd.ele.android.exp.data.service.manager.ResourceGatewayManager;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class DataLayerModule {

    public DataLayerModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @Singleton
    public DataLayer.AnswerService provideAnswerService() {
        return new AnswerManager();
    }

    /**
     * The four services come in from the component instead of being created here, so the DataLayer
     * holds the same cached instances the other provide methods produced.
     */
    @Provides
    @Singleton
    public DataLayer provideDataLayer(DataLayer.PkGatewayService pkGatewayService,
                                                      DataLayer.ResourceGatewayService resourceService,
                                                      DataLayer.AnswerService answerService,
                                                      DataLayer.MarkService markService) {
        return new DataLayer(pkGatewayService, resourceService, answerService, markService);
    }

    @Provides
    @Singleton
    public DataLayer.MarkService provideMarkService() {
        return new MarkManager();
    }

    @Provides
    @Singleton
    public DataLayer.PkGatewayService providePkService() {
        return new PkGatewayManager();
    }

    @Provides
    @Singleton
    public DataLayer.ResourceGatewayService provideResourceService() {
        return new ResourceGatewayManager();
    }

}
