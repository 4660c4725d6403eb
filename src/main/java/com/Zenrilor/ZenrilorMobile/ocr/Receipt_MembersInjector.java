/*
 * Fills the four @Inject fields of a Receipt from providers, assigning them directly because those
 * fields are package-visible and this class is in the same package. injectMembers takes a value
 * from each provider on every call, in the order guesser, data manager, category repository,
 * context, and passes each one to a static setter that can also be called on its own. The
 * guesser's provider is the one bound to the "receipt" name, matching the @Named qualifier on
 * Receipt's field.
 */
package com.Zenrilor.ZenrilorMobile.ocr;

import android.content.Context;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository;
import com.Zenrilor.ZenrilorMobile.utils.JsEvaluatorWrapper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
public final class Receipt_MembersInjector implements MembersInjector<Receipt> {
  private final Provider<JsEvaluatorWrapper> receiptCategoryGuesserProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<Context> contextProvider;

  /**
   * Only stores the providers; no dependency is resolved until injectMembers runs.
   */
  public Receipt_MembersInjector(
      Provider<JsEvaluatorWrapper> receiptCategoryGuesserProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<Context> contextProvider) {
    this.receiptCategoryGuesserProvider = receiptCategoryGuesserProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Static factory equivalent to the constructor, with the providers in the same order.
   */
  public static MembersInjector<Receipt> create(
      Provider<JsEvaluatorWrapper> receiptCategoryGuesserProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<Context> contextProvider) {
    return new Receipt_MembersInjector(receiptCategoryGuesserProvider, dataManagerProvider, categoryRepositoryProvider, contextProvider);
  }

  @Override
  public void injectMembers(Receipt instance) {
    // Nothing here caches values, so whether each get() returns a new or a shared instance depends
    // on how that provider is bound.
    injectReceiptCategoryGuesser(instance, receiptCategoryGuesserProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectCategoryRepository(instance, categoryRepositoryProvider.get());
    injectContext(instance, contextProvider.get());
  }

  @Named("receipt")
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.ocr.Receipt.receiptCategoryGuesser")
  public static void injectReceiptCategoryGuesser(Receipt instance,
      JsEvaluatorWrapper receiptCategoryGuesser) {
    instance.receiptCategoryGuesser = receiptCategoryGuesser;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.ocr.Receipt.dataManager")
  public static void injectDataManager(Receipt instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.ocr.Receipt.categoryRepository")
  public static void injectCategoryRepository(Receipt instance,
      CategoryRepository categoryRepository) {
    instance.categoryRepository = categoryRepository;
  }

  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.ocr.Receipt.context")
  public static void injectContext(Receipt instance, Context context) {
    instance.context = context;
  }
}
