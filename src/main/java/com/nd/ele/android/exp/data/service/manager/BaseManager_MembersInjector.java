/*
 * Fills a BaseManager's fields from ten Providers. The constructor, or create, stores one Provider
 * per field after asserting that each is non-null. injectMembers then calls get on each Provider
 * and assigns the result to the matching field. BaseManager's constructor reaches this class
 * through DataComponent, so every manager subclass receives its clients this way. Each Provider
 * has a distinct type, so the compiler rejects swapped arguments.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.service.api.AnswerApi;
import com.nd.ele.android.exp.data.service.api.ExamApi;
import com.nd.ele.android.exp.data.service.api.MarkApi;
import com.nd.ele.android.exp.data.service.api.PeriodGatewayApi;
import com.nd.ele.android.exp.data.service.api.PkApi;
import com.nd.ele.android.exp.data.service.api.PkGatewayApi;
import com.nd.ele.android.exp.data.service.api.ResourceApi;
import com.nd.ele.android.exp.data.service.api.WqApi;
import com.nd.ele.android.exp.data.service.api.WqGatewayApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class BaseManager_MembersInjector implements MembersInjector<BaseManager> {
  /**
   * Providers are kept rather than values, so every injectMembers call asks them again. Whether
   * that yields a new or a shared instance depends on how each Provider is bound.
   */
  private final Provider<PkApi> mPkApiProvider;
  private final Provider<PkGatewayApi> mPkGatewayApiProvider;
  private final Provider<PeriodGatewayApi> mPeriodGatewayApiProvider;
  private final Provider<ResourceApi> mResourceApiProvider;
  private final Provider<ExamApi> mExamApiProvider;
  private final Provider<AnswerApi> mAnswerApiProvider;
  private final Provider<MarkApi> mMarkApiProvider;
  private final Provider<WqApi> mWqApiProvider;
  private final Provider<WqGatewayApi> mWqGatewayApiProvider;
  private final Provider<RestAdapter.Log> mLogProvider;

  public BaseManager_MembersInjector(Provider<PkApi> mPkApiProvider,
      Provider<PkGatewayApi> mPkGatewayApiProvider,
      Provider<PeriodGatewayApi> mPeriodGatewayApiProvider,
      Provider<ResourceApi> mResourceApiProvider, Provider<ExamApi> mExamApiProvider,
      Provider<AnswerApi> mAnswerApiProvider, Provider<MarkApi> mMarkApiProvider,
      Provider<WqApi> mWqApiProvider, Provider<WqGatewayApi> mWqGatewayApiProvider,
      Provider<RestAdapter.Log> mLogProvider) {  
    // These assert checks run only when assertions are enabled on the JVM. Otherwise a null
    // Provider is stored silently and fails later with a NullPointerException inside
    // injectMembers.
    assert mPkApiProvider != null;
    this.mPkApiProvider = mPkApiProvider;
    assert mPkGatewayApiProvider != null;
    this.mPkGatewayApiProvider = mPkGatewayApiProvider;
    assert mPeriodGatewayApiProvider != null;
    this.mPeriodGatewayApiProvider = mPeriodGatewayApiProvider;
    assert mResourceApiProvider != null;
    this.mResourceApiProvider = mResourceApiProvider;
    assert mExamApiProvider != null;
    this.mExamApiProvider = mExamApiProvider;
    assert mAnswerApiProvider != null;
    this.mAnswerApiProvider = mAnswerApiProvider;
    assert mMarkApiProvider != null;
    this.mMarkApiProvider = mMarkApiProvider;
    assert mWqApiProvider != null;
    this.mWqApiProvider = mWqApiProvider;
    assert mWqGatewayApiProvider != null;
    this.mWqGatewayApiProvider = mWqGatewayApiProvider;
    assert mLogProvider != null;
    this.mLogProvider = mLogProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Static factory that only calls the constructor with the same ten Providers in the same order.
   */
  public static MembersInjector<BaseManager> create(Provider<PkApi> mPkApiProvider,
      Provider<PkGatewayApi> mPkGatewayApiProvider,
      Provider<PeriodGatewayApi> mPeriodGatewayApiProvider,
      Provider<ResourceApi> mResourceApiProvider, Provider<ExamApi> mExamApiProvider,
      Provider<AnswerApi> mAnswerApiProvider, Provider<MarkApi> mMarkApiProvider,
      Provider<WqApi> mWqApiProvider, Provider<WqGatewayApi> mWqGatewayApiProvider,
      Provider<RestAdapter.Log> mLogProvider) {  
    return new BaseManager_MembersInjector(mPkApiProvider, mPkGatewayApiProvider,
        mPeriodGatewayApiProvider, mResourceApiProvider, mExamApiProvider, mAnswerApiProvider,
        mMarkApiProvider, mWqApiProvider, mWqGatewayApiProvider, mLogProvider);
  }

  @Override
  public void injectMembers(BaseManager instance) {    
    // A null instance is rejected up front with an explicit message, before any Provider is
    // called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in this fixed order. If one Provider's get throws, the fields after it stay
    // null on the instance.
    instance.mPkApi = mPkApiProvider.get();
    instance.mPkGatewayApi = mPkGatewayApiProvider.get();
    instance.mPeriodGatewayApi = mPeriodGatewayApiProvider.get();
    instance.mResourceApi = mResourceApiProvider.get();
    instance.mExamApi = mExamApiProvider.get();
    instance.mAnswerApi = mAnswerApiProvider.get();
    instance.mMarkApi = mMarkApiProvider.get();
    instance.mWqApi = mWqApiProvider.get();
    instance.mWqGatewayApi = mWqGatewayApiProvider.get();
    // The log is assigned last, so BaseManager.log works only after every API field has been set.
    instance.mLog = mLogProvider.get();
  }
}
