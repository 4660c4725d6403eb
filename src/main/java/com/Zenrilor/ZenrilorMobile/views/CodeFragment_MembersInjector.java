/*
 * Fills the three injected fields of a CodeFragment (data manager, core API client and event
 * tracking) from providers held since construction. injectMembers reads each provider once and
 * hands the value to a public static setter that writes the field directly. Because the setters
 * are static, other code can set a single field without building this injector.
 */
package com.Zenrilor.ZenrilorMobile.views;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CodeFragment_MembersInjector implements MembersInjector<CodeFragment> {
  // This is one of three providers kept for the injector's life. None is checked for null here, so
  // a null provider fails with a NullPointerException only when injectMembers calls get on it.
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CoreApi> coreApiProvider;

  private final Provider<EventTracking> eventTrackingProvider;

  public CodeFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<CoreApi> coreApiProvider, Provider<EventTracking> eventTrackingProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.coreApiProvider = coreApiProvider;
    this.eventTrackingProvider = eventTrackingProvider;
  }

  public static MembersInjector<CodeFragment> create(Provider<DataManager> dataManagerProvider,
      Provider<CoreApi> coreApiProvider, Provider<EventTracking> eventTrackingProvider) {
    return new CodeFragment_MembersInjector(dataManagerProvider, coreApiProvider, eventTrackingProvider);
  }

  // Fields are set in the order data manager, core API, event tracking. If a provider throws,
  // fields already set keep their new values and later ones stay as they were. A second call reads
  // every provider again and overwrites all three fields.
  @Override
  public void injectMembers(CodeFragment instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectCoreApi(instance, coreApiProvider.get());
    injectEventTracking(instance, eventTrackingProvider.get());
  }

  // The annotation string names the field this setter writes. The direct assignment compiles only
  // if that field is visible from this package, so it cannot be private.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.CodeFragment.dataManager")
  public static void injectDataManager(CodeFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.CodeFragment.coreApi")
  public static void injectCoreApi(CodeFragment instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.views.CodeFragment.eventTracking")
  public static void injectEventTracking(CodeFragment instance, EventTracking eventTracking) {
    instance.eventTracking = eventTracking;
  }
}
