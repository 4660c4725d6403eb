/*
 * Fills the fileManager field of an already constructed PDFViewer rather than creating the viewer.
 * create stores a provider of ZenrilorFileManager. injectMembers must run after the viewer exists
 * and before it uses fileManager, because until then the field holds whatever value it had before.
 */
package com.Zenrilor.ZenrilorMobile.features.pdfviewer;

import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PDFViewer_MembersInjector implements MembersInjector<PDFViewer> {
  private final Provider<ZenrilorFileManager> fileManagerProvider;

  private PDFViewer_MembersInjector(Provider<ZenrilorFileManager> fileManagerProvider) {
    this.fileManagerProvider = fileManagerProvider;
  }

  public static MembersInjector<PDFViewer> create(Provider<ZenrilorFileManager> fileManagerProvider) {
    return new PDFViewer_MembersInjector(fileManagerProvider);
  }

  @Override
  public void injectMembers(PDFViewer instance) {
    // Each injection asks the provider again, so separate viewers get whatever instances the
    // provider hands out.
    injectFileManager(instance, fileManagerProvider.get());
  }

  // The annotation names the exact target field. The field must stay visible to this package
  // because it is assigned directly below.
  @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.pdfviewer.PDFViewer.fileManager")
  public static void injectFileManager(PDFViewer instance, ZenrilorFileManager fileManager) {
    // This is a plain assignment: it overwrites any existing value and accepts null.
    instance.fileManager = fileManager;
  }
}
