/*
 * Supplies Dagger singletons for the HTTP layer: one shared Retrofit client, JSON converter,
 * request interceptor, error handler and log sink, plus one generated API interface per remote
 * service. Each API provider hands the same five shared collaborators to createRestAdapter,
 * together with a base URL read from ExpDataConfig at the moment that provider first runs. The
 * adapter then builds a proxy for the API interface. Because every provider is @Singleton, each
 * API is built once and reused, so a URL changed in the config later does not reach an API that
 * was already created.
 */
package com.nd.ele.android.exp.data.inject.module;

import com.nd.ele.android.exp.data.common.BasicErrorHandler;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.common.JsonConverter;
import com.nd.ele.android.exp.data.config.ExpDataConfig;
import com.nd.ele.android.exp.data.config.ExpRequestInterceptor;
import com.nd.ele.android.exp.data.service.api.AnswerApi;
import com.nd.ele.android.exp.data.service.api.ExamApi;
import com.nd.ele.android.exp.data.service.api.MarkApi;
import com.nd.ele.android.exp.data.service.api.PeriodGatewayApi;
import com.nd.ele.android.exp.data.service.api.PkApi;
import com.nd.ele.android.exp.data.service.api.PkGatewayApi;
import com.nd.ele.android.exp.data.service.api.ResourceApi;
import com.nd.ele.android.exp.data.service.api.WqApi;
import com.nd.ele.android.exp.data.service.api.WqGatewayApi;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * APIClient构建的Module
 */
@dagger.Module
public class DataClientModule {

    public DataClientModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a RestAdapter for one base URL, and every API provider goes through it, so all
     * services share the same client, converter, interceptor, error handler and log. FULL level
     * writes the headers and bodies of each request and response to the given log, so changing the
     * sink or the level here affects every service at once.
     */
    private RestAdapter createRestAdapter(String apiEndpoint,
            RestAdapter.Log log,
            Converter converter,
            RequestInterceptor requestInterceptor,
            ErrorHandler errorHandler,
            Client client) {
        return new RestAdapter.Builder()
                .setEndpoint(apiEndpoint)
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
    }

    /**
     * Reads the answer base URL only when Dagger first asks for AnswerApi; the five parameters are
     * the singletons provided elsewhere in this module.
     */
    @Provides
    @Singleton
    public AnswerApi provideAnswerApi(RestAdapter.Log log,
            Converter converter,
            RequestInterceptor requestInterceptor,
            ErrorHandler errorHandler, Client client) {
        return createRestAdapter(ExpDataConfig.getInstance().getAnswerUrl(),
                log,
                converter,
                requestInterceptor,
                errorHandler,
                client)
                .create(AnswerApi.class);
    }

    /**
     * The single HTTP transport shared by every adapter built here, so requests from all API
     * interfaces go through the same UcClient instance.
     */
    @Provides
    @Singleton
    public Client provideClient() {
        return new UcClient();
    }

    @Provides
    @Singleton
    public Converter provideConverter() {
        return new JsonConverter(ObjectMapperUtils.getMapperInstance());
    }

    /**
     * Shared by all adapters; Retrofit passes each failed call to this handler, which decides what
     * the caller receives.
     */
    @Provides
    @Singleton
    public ErrorHandler provideErrorHandler() {
        return new BasicErrorHandler();
    }

    /**
     * Wired the same way as AnswerApi; only the base URL, taken from getExamUrl(), and the
     * interface differ.
     */
    @Provides
    @Singleton
    public ExamApi provideExamApi(RestAdapter.Log log,
            Converter converter,
            RequestInterceptor requestInterceptor,
            ErrorHandler errorHandler, Client client) {
        return createRestAdapter(ExpDataConfig.getInstance().getExamUrl(),
                log,
                converter,
                requestInterceptor,
                errorHandler,
                client)
                .create(ExamApi.class);
    }

    /**
     * Mark service, base URL from getMarkUrl().
     */
    @Provides
    @Singleton
    public MarkApi provideMarkApi(RestAdapter.Log log,
            Converter converter,
            RequestInterceptor requestInterceptor,
            ErrorHandler errorHandler, Client client) {
        return createRestAdapter(ExpDataConfig.getInstance().getMarkUrl(),
                log,
                converter,
                requestInterceptor,
                errorHandler,
                client)
                .create(MarkApi.class);
    }

    /**
     * PkApi and PkGatewayApi get separate base URLs, getPkUrl() and getPkGatewayUrl(), even though
     * they use identical collaborators.
     */
    @Provides
    @Singleton
    public PkApi providePkApi(RestAdapter.Log log,
            Converter converter,
            RequestInterceptor requestInterceptor,
            ErrorHandler errorHandler, Client client) {
        return createRestAdapter(ExpDataConfig.getInstance().getPkUrl(),
                log,
                converter,
                requestInterceptor,
                errorHandler,
                client)
                .create(PkApi.class);
    }

    @Provides
    @Singleton
    public PkGatewayApi providePkGatewayApi(RestAdapter.Log log,
            Converter converter,
            RequestInterceptor requestInterceptor,
            ErrorHandler errorHandler, Client client) {
        return createRestAdapter(ExpDataConfig.getInstance().getPkGatewayUrl(),
                log,
                converter,
                requestInterceptor,
                errorHandler,
                client)
                .create(PkGatewayApi.class);
    }

    /**
     * Adapts Retrofit's log callback to ExpLog under the tag "http"; with FULL level set in
     * createRestAdapter, full request and response bodies arrive at this sink.
     */
    @Provides
    @Singleton
    public RestAdapter.Log providerLog() {
        return new RestAdapter.Log() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void log(String message) {
                ExpLog.d("http", message);
            }
        };
    }

    /**
     * Reads getResourceUrl() and returns ResourceApi; Dagger binds by return type, so this method
     * is the source of ResourceApi whatever its name says.
     */
    @Provides
    @Singleton
    public ResourceApi provideResourceGatewayApi(RestAdapter.Log log,
            Converter converter,
            RequestInterceptor requestInterceptor,
            ErrorHandler errorHandler, Client client) {
        return createRestAdapter(ExpDataConfig.getInstance().getResourceUrl(),
                log,
                converter,
                requestInterceptor,
                errorHandler,
                client)
                .create(ResourceApi.class);
    }

    /**
     * Period gateway, base URL from getPeriodGatewayUrl().
     */
    @Provides
    @Singleton
    public PeriodGatewayApi providePeriodGatewayApi(RestAdapter.Log log,
            Converter converter,
            RequestInterceptor requestInterceptor,
            ErrorHandler errorHandler, Client client) {
        return createRestAdapter(ExpDataConfig.getInstance().getPeriodGatewayUrl(),
                log,
                converter,
                requestInterceptor,
                errorHandler,
                client)
                .create(PeriodGatewayApi.class);
    }

    /**
     * Each adapter applies this interceptor to every outgoing request before the request is sent
     * through the shared client.
     */
    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        return new ExpRequestInterceptor();
    }

    /**
     * WqGatewayApi and WqApi are built from two different URLs, getWqGatewayUrl() and
     * getWqApiUrl().
     */
    @Provides
    @Singleton
    public WqGatewayApi provideWqGatewayApi(RestAdapter.Log log,
            Converter converter,
            RequestInterceptor requestInterceptor,
            ErrorHandler errorHandler, Client client) {
        return createRestAdapter(ExpDataConfig.getInstance().getWqGatewayUrl(),
                log,
                converter,
                requestInterceptor,
                errorHandler,
                client)
                .create(WqGatewayApi.class);
    }

    @Provides
    @Singleton
    public WqApi provideWqApi(RestAdapter.Log log,
            Converter converter,
            RequestInterceptor requestInterceptor,
            ErrorHandler errorHandler, Client client) {
        return createRestAdapter(ExpDataConfig.getInstance().getWqApiUrl(),
                log,
                converter,
                requestInterceptor,
                errorHandler,
                client)
                .create(WqApi.class);
    }
}
