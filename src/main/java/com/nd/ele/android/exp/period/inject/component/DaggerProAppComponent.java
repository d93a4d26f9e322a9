/*
 * Wires the DataLayerModule providers into member injectors for the three base classes. The
 * builder supplies a module, creating a new one if none was set. initialize wraps each module
 * factory in a ScopedProvider, so the gateway service, the exam service and the DataLayer are each
 * built at most once per component. The DataLayer factory is fed the two service providers. Each
 * inject call hands its target to the matching members injector, which fills mDataLayer from that
 * one shared provider.
 */
package com.nd.ele.android.exp.period.inject.component;

import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.period.inject.module.DataLayerModule;
import com.nd.ele.android.exp.period.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.ele.android.exp.period.inject.module.DataLayerModule_ProvideExamServiceFactory;
import com.nd.ele.android.exp.period.inject.module.DataLayerModule_ProvidePeriodGatewayServiceFactory;
import com.nd.ele.android.exp.period.vp.base.BaseCompatActivity;
import com.nd.ele.android.exp.period.vp.base.BaseCompatActivity_MembersInjector;
import com.nd.ele.android.exp.period.vp.base.BaseDialogFragment;
import com.nd.ele.android.exp.period.vp.base.BaseDialogFragment_MembersInjector;
import com.nd.ele.android.exp.period.vp.base.BaseFragment;
import com.nd.ele.android.exp.period.vp.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {
  private Provider<DataLayer.PeriodGatewayService> providePeriodGatewayServiceProvider;

  private Provider<DataLayer.ExamService> provideExamServiceProvider;

  private Provider<DataLayer> provideDataLayerProvider;

  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  private MembersInjector<BaseDialogFragment> baseDialogFragmentMembersInjector;

  private MembersInjector<BaseCompatActivity> baseCompatActivityMembersInjector;

  private DaggerProAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static ProAppComponent create() {
    return builder().build();
  }

  /**
   * Order matters here. The two service providers must exist before the DataLayer factory captures
   * them, and the DataLayer provider must exist before the injectors capture it. Assigning them
   * later would hand those objects null.
   */
  private void initialize(final Builder builder) {

    // ScopedProvider keeps the first value it obtains, so later requests within this component
    // return the same instance.
    this.providePeriodGatewayServiceProvider =
        ScopedProvider.create(
            DataLayerModule_ProvidePeriodGatewayServiceFactory.create(builder.dataLayerModule));

    this.provideExamServiceProvider =
        ScopedProvider.create(
            DataLayerModule_ProvideExamServiceFactory.create(builder.dataLayerModule));

    this.provideDataLayerProvider =
        ScopedProvider.create(
            DataLayerModule_ProvideDataLayerFactory.create(
                builder.dataLayerModule,
                providePeriodGatewayServiceProvider,
                provideExamServiceProvider));

    // With a no-op supertype injector, only mDataLayer is set; nothing declared on the core base
    // class gets injected.
    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(MembersInjectors.<BaseCoreFragment>noOp(), provideDataLayerProvider);

    this.baseDialogFragmentMembersInjector =
        BaseDialogFragment_MembersInjector.create(MembersInjectors.<BaseCoreDialogFragment>noOp(), provideDataLayerProvider);

    this.baseCompatActivityMembersInjector =
        BaseCompatActivity_MembersInjector.create(MembersInjectors.<BaseCoreCompatActivity>noOp(), provideDataLayerProvider);
  }

  @Override
  public void inject(BaseCompatActivity activity) {
    baseCompatActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BaseDialogFragment fragment) {
    baseDialogFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BaseFragment fragment) {
    baseFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private DataLayerModule dataLayerModule;

    private Builder() {}

    public ProAppComponent build() {
      // With no module set, build falls back to a default DataLayerModule, which makes
      // builder().build() and create() equivalent.
      if (dataLayerModule == null) {
        this.dataLayerModule = new DataLayerModule();
      }
      return new DaggerProAppComponent(this);
    }

    public Builder dataLayerModule(DataLayerModule dataLayerModule) {
      // Null is rejected here; at build time an unset module would instead be replaced silently by
      // a default one.
      if (dataLayerModule == null) {
        throw new NullPointerException("dataLayerModule");
      }
      this.dataLayerModule = dataLayerModule;
      return this;
    }
  }
}
