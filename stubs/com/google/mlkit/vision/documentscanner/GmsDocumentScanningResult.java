// Stand-in for ML Kit document-scanner's GmsDocumentScanningResult: the pages and PDF a scan returns in its result intent.
package com.google.mlkit.vision.documentscanner;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

public class GmsDocumentScanningResult implements Parcelable {
    static final String EXTRA_RESULT = "extra_scanning_result";
    private final List<Page> pages;
    private final Pdf pdf;

    /**
     * A public constructor, as in Page and Pdf, lets code build results that ML Kit's abstract
     * result types do not let callers create.
     */
    public GmsDocumentScanningResult(List<Page> pages, Pdf pdf) {
        this.pages = pages;
        this.pdf = pdf;
    }

    public static GmsDocumentScanningResult fromActivityResultIntent(Intent intent) {
        return intent == null ? null : intent.getParcelableExtra(EXTRA_RESULT);
    }

    public List<Page> getPages() { return pages; }

    public Pdf getPdf() { return pdf; }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(pages);
        dest.writeParcelable(pdf, flags);
    }

    public static final Creator<GmsDocumentScanningResult> CREATOR = new Creator<GmsDocumentScanningResult>() {
        @Override public GmsDocumentScanningResult createFromParcel(Parcel in) {
            List<Page> pages = new ArrayList<>();
            in.readTypedList(pages, Page.CREATOR);
            return new GmsDocumentScanningResult(pages, in.readParcelable(Pdf.class.getClassLoader()));
        }
        @Override public GmsDocumentScanningResult[] newArray(int size) { return new GmsDocumentScanningResult[size]; }
    };

    public static class Page implements Parcelable {
        private final Uri imageUri;

        public Page(Uri imageUri) { this.imageUri = imageUri; }

        public Uri getImageUri() { return imageUri; }

        @Override public int describeContents() { return 0; }

        @Override public void writeToParcel(Parcel dest, int flags) { dest.writeParcelable(imageUri, flags); }

        public static final Creator<Page> CREATOR = new Creator<Page>() {
            @Override public Page createFromParcel(Parcel in) { return new Page(in.readParcelable(Uri.class.getClassLoader())); }
            @Override public Page[] newArray(int size) { return new Page[size]; }
        };
    }

    public static class Pdf implements Parcelable {
        private final Uri uri;
        private final int pageCount;

        public Pdf(Uri uri, int pageCount) {
            this.uri = uri;
            this.pageCount = pageCount;
        }

        public Uri getUri() { return uri; }

        public int getPageCount() { return pageCount; }

        @Override public int describeContents() { return 0; }

        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(uri, flags);
            dest.writeInt(pageCount);
        }

        public static final Creator<Pdf> CREATOR = new Creator<Pdf>() {
            @Override public Pdf createFromParcel(Parcel in) { return new Pdf(in.readParcelable(Uri.class.getClassLoader()), in.readInt()); }
            @Override public Pdf[] newArray(int size) { return new Pdf[size]; }
        };
    }
}
