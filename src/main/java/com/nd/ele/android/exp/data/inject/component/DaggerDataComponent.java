/*
 * Builds the REST API objects that BaseManager instances receive, in the shape Dagger generates
 * for the DataComponent interface. The constructor wraps each DataClientModule provider method in
 * a ScopedProvider, which builds a value on its first get and returns that same value afterwards.
 * The five shared Retrofit pieces (log, converter, interceptor, error handler, client) are wrapped
 * this way, and so is each API provider, which draws on those five. All the providers then feed
 * one BaseManager members injector, which inject applies to each manager passed in. The
 * constructor is private, so create is the only way to get an instance.
 */
package com.nd.ele.android.exp.data.inject.component;

import com.nd.ele.android.exp.data.inject.module.DataClientModule;
import com.nd.ele.android.exp.data.service.api.AnswerApi;
import com.nd.ele.android.exp.data.service.api.ExamApi;
import com.nd.ele.android.exp.data.service.api.MarkApi;
import com.nd.ele.android.exp.data.service.api.PeriodGatewayApi;
import com.nd.ele.android.exp.data.service.api.PkApi;
import com.nd.ele.android.exp.data.service.api.PkGatewayApi;
import com.nd.ele.android.exp.data.service.api.ResourceApi;
import com.nd.ele.android.exp.data.service.api.WqApi;
import com.nd.ele.android.exp.data.service.api.WqGatewayApi;
import com.nd.ele.android.exp.data.service.manager.BaseManager;
import com.nd.ele.android.exp.data.service.manager.BaseManager_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.ScopedProvider;
import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

/** The DataComponent, in the form Dagger generates: one scoped provider per binding. */
public final class DaggerDataComponent implements DataComponent {
  /**
   * The single injector holding the nine API providers and the log provider; it is set once in the
   * constructor and used by every inject call.
   */
  private MembersInjector<BaseManager> baseManagerMembersInjector;

  /**
   * The shared providers are declared final so that the anonymous factories below can capture
   * them. Because they are scoped, every API built by this component gets the same Log, Converter,
   * RequestInterceptor, ErrorHandler and Client instances.
   */
  private DaggerDataComponent(final DataClientModule module) {
    // The module method is named providerLog, not provideLog, and is called under that name.
    final Provider<RestAdapter.Log> log = ScopedProvider.create(new Factory<RestAdapter.Log>() {
      @Override public RestAdapter.Log get() { return module.providerLog(); }
    });
    final Provider<Converter> converter = ScopedProvider.create(new Factory<Converter>() {
      @Override public Converter get() { return module.provideConverter(); }
    });
    final Provider<RequestInterceptor> interceptor = ScopedProvider.create(new Factory<RequestInterceptor>() {
      @Override public RequestInterceptor get() { return module.provideRequestInterceptor(); }
    });
    final Provider<ErrorHandler> errorHandler = ScopedProvider.create(new Factory<ErrorHandler>() {
      @Override public ErrorHandler get() { return module.provideErrorHandler(); }
    });
    final Provider<Client> client = ScopedProvider.create(new Factory<Client>() {
      @Override public Client get() { return module.provideClient(); }
    });
    // The last argument is the same scoped log provider that the API factories use, so the log the
    // manager receives is the instance the adapters were built with.
    this.baseManagerMembersInjector = BaseManager_MembersInjector.create(
        ScopedProvider.create(new Factory<PkApi>() {
          @Override public PkApi get() {
            // Each API factory calls get on all five shared providers. Only the first of these
            // calls builds the pieces. For example, if PkApi is asked for and then ExamApi,
            // module.provideClient runs once, not twice.
            return module.providePkApi(log.get(), converter.get(), interceptor.get(), errorHandler.get(), client.get());
          }
        }),
        ScopedProvider.create(new Factory<PkGatewayApi>() {
          @Override public PkGatewayApi get() {
            return module.providePkGatewayApi(log.get(), converter.get(), interceptor.get(), errorHandler.get(), client.get());
          }
        }),
        ScopedProvider.create(new Factory<PeriodGatewayApi>() {
          @Override public PeriodGatewayApi get() {
            return module.providePeriodGatewayApi(log.get(), converter.get(), interceptor.get(), errorHandler.get(), client.get());
          }
        }),
        ScopedProvider.create(new Factory<ResourceApi>() {
          @Override public ResourceApi get() {
            // The ResourceApi binding comes from the module's provideResourceGatewayApi method.
            return module.provideResourceGatewayApi(log.get(), converter.get(), interceptor.get(), errorHandler.get(), client.get());
          }
        }),
        ScopedProvider.create(new Factory<ExamApi>() {
          @Override public ExamApi get() {
            return module.provideExamApi(log.get(), converter.get(), interceptor.get(), errorHandler.get(), client.get());
          }
        }),
        ScopedProvider.create(new Factory<AnswerApi>() {
          @Override public AnswerApi get() {
            return module.provideAnswerApi(log.get(), converter.get(), interceptor.get(), errorHandler.get(), client.get());
          }
        }),
        ScopedProvider.create(new Factory<MarkApi>() {
          @Override public MarkApi get() {
            return module.provideMarkApi(log.get(), converter.get(), interceptor.get(), errorHandler.get(), client.get());
          }
        }),
        ScopedProvider.create(new Factory<WqApi>() {
          @Override public WqApi get() {
            return module.provideWqApi(log.get(), converter.get(), interceptor.get(), errorHandler.get(), client.get());
          }
        }),
        ScopedProvider.create(new Factory<WqGatewayApi>() {
          @Override public WqGatewayApi get() {
            return module.provideWqGatewayApi(log.get(), converter.get(), interceptor.get(), errorHandler.get(), client.get());
          }
        }),
        log);
  }

  /**
   * Each call makes a new component with its own module and its own cached instances. To share one
   * component, go through DataComponent.Instance.
   */
  public static DataComponent create() {
    return new DaggerDataComponent(new DataClientModule());
  }

  /**
   * Every manager injected through the same component draws on the same scoped providers, so those
   * managers share API instances.
   */
  @Override
  public void inject(BaseManager baseManager) {
    baseManagerMembersInjector.injectMembers(baseManager);
  }
}
