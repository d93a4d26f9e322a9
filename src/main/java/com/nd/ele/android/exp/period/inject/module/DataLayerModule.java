/*
 * Provides the gateway service and the exam service as singletons and combines them into one
 * DataLayer. The component feeds its own scoped service providers into provideDataLayer, so the
 * DataLayer wraps the same service instances that anything else injected from that component
 * receives.
 */
package com.nd.ele.android.exp.period.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.service.manager.ExamManager;
import com.nd.ele.android.exp.data.service.manager.PeriodGatewayManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DataLayerModule {

    @Provides
    @Singleton
    public DataLayer.PeriodGatewayService providePeriodGatewayService(){
        return new PeriodGatewayManager();
    }

    @Provides
    @Singleton
    public DataLayer.ExamService provideExamService(){
        return new ExamManager();
    }

    @Provides
    @Singleton
    public DataLayer provideDataLayer(DataLayer.PeriodGatewayService periodGatewayService, DataLayer.ExamService examService){
        return new DataLayer(periodGatewayService,examService);
    }


}
