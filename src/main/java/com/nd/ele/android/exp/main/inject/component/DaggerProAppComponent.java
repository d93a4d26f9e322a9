/*
 * Wires the data-layer services into the base activity, fragment and dialog fragment. initialize
 * builds one scoped provider per service from DataLayerModule, passes the three service providers
 * into the DataLayer provider, and gives that provider to a members injector for each base class.
 * Each inject method delegates to its injector, and Builder supplies a default module when none is
 * set.
 */
package com.nd.ele.android.exp.main.inject.component;

import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.main.base.BaseCompatActivity;
import com.nd.ele.android.exp.main.base.BaseCompatActivity_MembersInjector;
import com.nd.ele.android.exp.main.base.BaseDialogFragment;
import com.nd.ele.android.exp.main.base.BaseDialogFragment_MembersInjector;
import com.nd.ele.android.exp.main.base.BaseFragment;
import com.nd.ele.android.exp.main.base.BaseFragment_MembersInjector;
import com.nd.ele.android.exp.main.inject.module.DataLayerModule;
import com.nd.ele.android.exp.main.inject.module.DataLayerModule_ProvideAnswerServiceFactory;
import com.nd.ele.android.exp.main.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.ele.android.exp.main.inject.module.DataLayerModule_ProvidePkGatewayServiceFactory;
import com.nd.ele.android.exp.main.inject.module.DataLayerModule_ProvidePkServiceFactory;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {
  /**
   * ScopedProvider keeps the first value it produces, so each service and the DataLayer are
   * created once per component and shared by every injected object.
   */
  private Provider<DataLayer.PkService> providePkServiceProvider;

  private Provider<DataLayer.PkGatewayService> providePkGatewayServiceProvider;

  private Provider<DataLayer.AnswerService> provideAnswerServiceProvider;

  private Provider<DataLayer> provideDataLayerProvider;

  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  private MembersInjector<BaseDialogFragment> baseDialogFragmentMembersInjector;

  private MembersInjector<BaseCompatActivity> baseCompatActivityMembersInjector;

  private DaggerProAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as a builder with no module set, so the default DataLayerModule is used;
   * AppComponent.Instance.get relies on this.
   */
  public static ProAppComponent create() {
    return builder().build();
  }

  /**
   * The three service providers must be assigned before the DataLayer provider, which takes them
   * as arguments; assigning it first would pass nulls.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.providePkServiceProvider =
        ScopedProvider.create(
            DataLayerModule_ProvidePkServiceFactory.create(builder.dataLayerModule));

    this.providePkGatewayServiceProvider =
        ScopedProvider.create(
            DataLayerModule_ProvidePkGatewayServiceFactory.create(builder.dataLayerModule));

    this.provideAnswerServiceProvider =
        ScopedProvider.create(
            DataLayerModule_ProvideAnswerServiceFactory.create(builder.dataLayerModule));

    this.provideDataLayerProvider =
        ScopedProvider.create(
            DataLayerModule_ProvideDataLayerFactory.create(
                builder.dataLayerModule,
                providePkServiceProvider,
                providePkGatewayServiceProvider,
                provideAnswerServiceProvider));

    // The no-op injectors stand in for the core base classes, which get nothing injected here;
    // only the DataLayer provider reaches the main base classes.
    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(MembersInjectors.<BaseCoreFragment>noOp(), provideDataLayerProvider);

    this.baseDialogFragmentMembersInjector =
        BaseDialogFragment_MembersInjector.create(MembersInjectors.<BaseCoreDialogFragment>noOp(), provideDataLayerProvider);

    this.baseCompatActivityMembersInjector =
        BaseCompatActivity_MembersInjector.create(MembersInjectors.<BaseCoreCompatActivity>noOp(), provideDataLayerProvider);
  }

  @Override
  public void inject(BaseCompatActivity baseCompatActivity) {
    baseCompatActivityMembersInjector.injectMembers(baseCompatActivity);
  }

  @Override
  public void inject(BaseDialogFragment baseDialogFragment) {
    baseDialogFragmentMembersInjector.injectMembers(baseDialogFragment);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    baseFragmentMembersInjector.injectMembers(baseFragment);
  }

  /**
   * build creates a new DataLayerModule when none was given, so builder().build() and create() end
   * up equal; passing null to dataLayerModule throws at once instead of falling back to the
   * default.
   */
  public static final class Builder {
    private DataLayerModule dataLayerModule;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public ProAppComponent build() {
      if (dataLayerModule == null) {
        this.dataLayerModule = new DataLayerModule();
      }
      return new DaggerProAppComponent(this);
    }

    public Builder dataLayerModule(DataLayerModule dataLayerModule) {
      if (dataLayerModule == null) {
        throw new NullPointerException("dataLayerModule");
      }
      this.dataLayerModule = dataLayerModule;
      return this;
    }
  }
}
