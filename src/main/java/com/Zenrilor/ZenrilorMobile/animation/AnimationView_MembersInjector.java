/*
 * Dagger members injector that fills the fontDelegate and imageDelegate fields of an existing
 * AnimationView. create captures one provider for each field. injectMembers asks each provider for
 * a value and writes it through the static inject methods. Those static methods can also be called
 * on their own to set a single field.
 */
package com.Zenrilor.ZenrilorMobile.animation;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class AnimationView_MembersInjector implements MembersInjector<AnimationView> {
  private final Provider<AnimationFontProvider> fontDelegateProvider;

  private final Provider<AnimationImageProvider> imageDelegateProvider;

  private AnimationView_MembersInjector(Provider<AnimationFontProvider> fontDelegateProvider,
      Provider<AnimationImageProvider> imageDelegateProvider) {
    this.fontDelegateProvider = fontDelegateProvider;
    this.imageDelegateProvider = imageDelegateProvider;
  }

  public static MembersInjector<AnimationView> create(
      Provider<AnimationFontProvider> fontDelegateProvider,
      Provider<AnimationImageProvider> imageDelegateProvider) {
    return new AnimationView_MembersInjector(fontDelegateProvider, imageDelegateProvider);
  }

  @Override
  public void injectMembers(AnimationView instance) {
    // The font delegate is set before the image delegate, and each provider is asked once per
    // injection.
    injectFontDelegate(instance, fontDelegateProvider.get());
    injectImageDelegate(instance, imageDelegateProvider.get());
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.animation.AnimationView.fontDelegate")
  public static void injectFontDelegate(AnimationView instance,
      AnimationFontProvider fontDelegate) {
    // Writes the field directly, so the field must stay visible to this package and not be
    // private.
    instance.fontDelegate = fontDelegate;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.animation.AnimationView.imageDelegate")
  public static void injectImageDelegate(AnimationView instance,
      AnimationImageProvider imageDelegate) {
    instance.imageDelegate = imageDelegate;
  }
}
