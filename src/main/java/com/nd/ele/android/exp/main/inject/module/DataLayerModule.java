/*
 * Supplies the PK screens' data services to ProAppComponent. Each service method builds a new
 * manager, and provideDataLayer gathers the three services into one DataLayer. Every method is
 * @Singleton, so the component keeps one instance of each for its life.
 */
package com.nd.ele.android.exp.main.inject.module;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.service.manager.AnswerManager;
import com.nd.ele.android.exp.data.service.manager.PkGatewayManager;
import com.nd.ele.android.exp.data.service.manager.PkManager;

import dagger.Module;
import dagger.Provides;
import javax.inject.Singleton;

/** The PK screens' data layer: PK, PK gateway and answer services. */
@Module
public class DataLayerModule {

    @Provides
    @Singleton
    public DataLayer.PkService providePkService() {
        return new PkManager();
    }

    @Provides
    @Singleton
    public DataLayer.PkGatewayService providePkGatewayService() {
        return new PkGatewayManager();
    }

    @Provides
    @Singleton
    public DataLayer.AnswerService provideAnswerService() {
        return new AnswerManager();
    }

    /**
     * The three arguments are the scoped instances from the methods above, not new managers, so
     * the DataLayer shares them with anything else that injects a service.
     */
    @Provides
    @Singleton
    public DataLayer provideDataLayer(DataLayer.PkService pkService,
                                      DataLayer.PkGatewayService pkGatewayService,
                                      DataLayer.AnswerService answerService) {
        return new DataLayer(pkService, pkGatewayService, answerService);
    }
}
