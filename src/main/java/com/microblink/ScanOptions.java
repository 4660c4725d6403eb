package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.Product;

import java.util.List;

/**
 * Options for scanning a receipt.
 *
 * <p>
 * Use this class to configure scanning of a receipt.
 */
public final class ScanOptions implements Parcelable {

  /**
   * Help create ScanOptions.
   */
  public static final class Builder {

    private boolean detectDuplicates;

    /**
     * Defaults to a built configuration, so edgeDetectionConfiguration() on a built ScanOptions is
     * non-null unless this setter or a parcel supplies null.
     */
    private EdgeDetectionConfiguration edgeDetectionConfiguration = EdgeDetectionConfiguration.newBuilder().build();

    private MerchantConfiguration merchantConfiguration = MerchantConfiguration.newBuilder().build();

    /**
     * Left null here; ScanOptions.frameCharacteristics() builds and keeps a default on first read.
     */
    private FrameCharacteristics frameCharacteristics;

    private boolean logoDetection;

    private boolean returnVoidedProducts;

    private boolean returnSubProducts;

    private boolean validatePromotions;

    private boolean sensitive;

    /**
     * Left null until set; ScanOptions.countryCode() falls back to "US" for null or empty.
     */
    private String countryCode;

    /**
     * The caller's list is kept by reference, not copied, so later changes to it show up in every
     * ScanOptions built from this builder.
     */
    private List<Slug> promotionSlugs;

    private List<Product> searchTargets;

    @NonNull
    public ScanOptions build() {
      // Can be called more than once; each result shares the builder's list and configuration
      // references.
      return new ScanOptions(this);
    }

    /**
     * Sets a country code.
     *
     * @param countryCode The 2 letter ISO code of the country to use when parsing receipts (i.e "US", "GB", "FR"...)
     * @return Returns itself.
     */
    @NonNull
    public Builder countryCode(@NonNull String countryCode) {
      this.countryCode = countryCode;
      return this;
    }

    /**
     * Detect duplicate scans.
     *
     * @param isEnabled Enabled by true.
     * @return Returns itself.
     */
    @NonNull
    public Builder detectDuplicates(boolean isEnabled) {
      this.detectDuplicates = isEnabled;
      return this;
    }

    /**
     * Set the {@link EdgeDetectionConfiguration}
     *
     * @param edgeDetectionConfiguration {@link EdgeDetectionConfiguration} The configuration
     * @return Returns itself.
     */
    @NonNull
    public Builder edgeDetectionConfiguration(@NonNull EdgeDetectionConfiguration edgeDetectionConfiguration) {
      this.edgeDetectionConfiguration = edgeDetectionConfiguration;
      return this;
    }

    /**
     * Filter Sensitive Data.
     *
     * @param isEnabled Enabled by true.
     * @return Returns itself.
     */
    @NonNull
    public Builder filterSensitiveData(boolean isEnabled) {
      this.sensitive = isEnabled;
      return this;
    }

    /**
     * Set the FrameCharacteristics.
     *
     * @param frameCharacteristics {@link FrameCharacteristics} The frame characteristics
     * @return Returns itself.
     */
    @NonNull
    public Builder frameCharacteristics(@NonNull FrameCharacteristics frameCharacteristics) {
      this.frameCharacteristics = frameCharacteristics;
      return this;
    }

    /**
     * Enable logo detection.
     *
     * @param isEnabled Detect the logo.
     * @return Returns itself.
     */
    @NonNull
    public Builder logoDetection(boolean isEnabled) {
      this.logoDetection = isEnabled;
      return this;
    }

    /**
     * Set a {@link MerchantConfiguration}
     *
     * @param merchantConfiguration {@link MerchantConfiguration} The merchant configuration
     * @return Returns itself.
     */
    @NonNull
    public Builder merchantConfiguration(@NonNull MerchantConfiguration merchantConfiguration) {
      this.merchantConfiguration = merchantConfiguration;
      return this;
    }

    /**
     * Sets a list of promotions to be targeted for this scan.
     *
     * @param promotions List of promotions to apply.
     * @return Returns itself.
     */
    @NonNull
    public Builder promotionSlugs(@NonNull List<Slug> promotions) {
      this.promotionSlugs = promotions;
      return this;
    }

    /**
     * Return sub products.
     *
     * @param isEnabled Enabled by true.
     * @return Returns itself.
     */
    @NonNull
    public Builder returnSubProducts(boolean isEnabled) {
      this.returnSubProducts = isEnabled;
      return this;
    }

    /**
     * Return voided products?
     *
     * @param isEnabled Enabled by true.
     * @return Returns itself.
     */
    @NonNull
    public Builder returnVoidedProducts(boolean isEnabled) {
      this.returnVoidedProducts = isEnabled;
      return this;
    }

    /**
     * Sets a list of targets to search on products.
     *
     * @param searchTargets List of targets to search.
     * @return Returns itself.
     */
    @NonNull
    public Builder searchTargets(@NonNull List<Product> searchTargets) {
      this.searchTargets = searchTargets;
      return this;
    }

    /**
     * Enable promotion validation.
     *
     * @param isEnabled Validate promotions.
     * @return Returns itself.
     */
    @NonNull
    public Builder validatePromotions(boolean isEnabled) {
      this.validatePromotions = isEnabled;
      return this;
    }

    /**
     * To string members.
     *
     * @return String of the member variables.
     */
    @Override
    public String toString() {
      return "Builder{" +
        ", searchTargets=" + searchTargets +
        ", countryCode='" + countryCode + '\'' +
        ", logoDetection=" + logoDetection +
        ", edgeDetectionConfiguration=" + edgeDetectionConfiguration +
        ", merchantConfiguration=" + merchantConfiguration +
        ", frameCharacteristics=" + frameCharacteristics +
        ", detectDuplicates=" + detectDuplicates +
        ", returnVoidedProducts=" + returnVoidedProducts +
        ", returnSubProducts=" + returnSubProducts +
        ", validatePromotions=" + validatePromotions +
        ", promotionSlugs=" + promotionSlugs +
        ", sensitive=" + sensitive +
        '}';
    }

  }

  /**
   * Factory method for {@link ScanOptions.Builder}
   *
   * @return {@link ScanOptions.Builder}
   */
  @NonNull
  public static Builder newBuilder() {
    return new Builder();
  }

  @NonNull
  public static final Creator<ScanOptions> CREATOR = new Creator<ScanOptions>() {

    @Override
    public ScanOptions createFromParcel(Parcel in) {
      return new ScanOptions(in);
    }

    @Override
    public ScanOptions[] newArray(int size) {
      return new ScanOptions[size];
    }
  };

  /**
   * Country code to use when parsing receipts (i.e "US", "GB", "FR"...)
   */
  private String countryCode;

  /**
   * Determine if you want to detect duplicate scans.
   */
  private final boolean detectDuplicates;

  private final boolean filterSensitive;

  private final EdgeDetectionConfiguration edgeDetectionConfiguration;

  /**
   * Frame storage settings.
   */
  private FrameCharacteristics frameCharacteristics;

  /**
   * Logo detection?
   */
  private final boolean logoDetection;

  private final MerchantConfiguration merchantConfiguration;

  /**
   * Return sub products.
   */
  private final boolean returnSubProducts;

  /**
   * Return voided products.
   */
  private final boolean returnVoidedProducts;

  /**
   * Validate promotions.
   */
  private final boolean validatePromotions;

  /**
   * List of promotion codes to apply.
   */
  private final List<Slug> promotionSlugs;

  /**
   * List of products to search.
   */
  private final List<Product> searchTargets;

  /**
   * @see ScanOptions.Builder
   */
  private ScanOptions(Builder builder) {
    // The builder's "sensitive" flag becomes filterSensitive.
    searchTargets = builder.searchTargets;
    countryCode = builder.countryCode;
    merchantConfiguration = builder.merchantConfiguration;
    frameCharacteristics = builder.frameCharacteristics;
    edgeDetectionConfiguration = builder.edgeDetectionConfiguration;
    logoDetection = builder.logoDetection;
    detectDuplicates = builder.detectDuplicates;
    returnVoidedProducts = builder.returnVoidedProducts;
    returnSubProducts = builder.returnSubProducts;
    validatePromotions = builder.validatePromotions;
    promotionSlugs = builder.promotionSlugs;
    filterSensitive = builder.sensitive;
  }

  /**
   * Read order must match writeToParcel exactly: searchTargets, countryCode, merchant, frame and
   * edge configurations, four flags, promotionSlugs, then filterSensitive and returnSubProducts
   * last. A new field must be added at the same position on both sides.
   */
  protected ScanOptions(@NonNull Parcel in) {
    // A list written as null comes back as null.
    searchTargets = in.createTypedArrayList(Product.CREATOR);
    countryCode = in.readString();
    merchantConfiguration = in.readParcelable(MerchantConfiguration.class.getClassLoader());
    // Null if the frame characteristics were never set or read before parcelling; the getter then
    // builds a default again.
    frameCharacteristics = in.readParcelable(FrameCharacteristics.class.getClassLoader());
    edgeDetectionConfiguration = in.readParcelable(EdgeDetectionConfiguration.class.getClassLoader());
    // Each flag takes one byte; any non-zero byte reads as true.
    logoDetection = in.readByte() != 0;
    detectDuplicates = in.readByte() != 0;
    returnVoidedProducts = in.readByte() != 0;
    validatePromotions = in.readByte() != 0;
    promotionSlugs = in.createTypedArrayList(Slug.CREATOR);
    filterSensitive = in.readByte() != 0;
    returnSubProducts = in.readByte() != 0;
  }

  /**
   * Get the country code used to parse a receipt. Falls back to "US" when not set.
   *
   * @return Country code.
   */
  @NonNull
  public String countryCode() {
    // The fallback is stored in the field, so after the first call toString and writeToParcel also
    // show "US".
    if (countryCode == null || countryCode.isEmpty()) {
      countryCode = "US";
    }
    return countryCode;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Check that duplicate scans are enabled.
   *
   * @return Return true if this scan supports duplicate scans.
   */
  public boolean detectDuplicates() {
    return detectDuplicates;
  }

  /**
   * Detect edges.
   *
   * @return Return true if on-device OCR is enabled and an edge detection configuration is set.
   */
  public boolean detectEdges() {
    // Edge detection only runs with on-device OCR; a null configuration, possible after
    // unparcelling, also turns it off.
    return BlinkReceiptSdk.onDeviceOcr() && edgeDetectionConfiguration() != null;
  }

  /**
   * Detect logo.
   *
   * @return Return true if on-device OCR is enabled and logo detection is set.
   */
  public boolean detectLogo() {
    // The logo flag alone is not enough; on-device OCR must be enabled too.
    return BlinkReceiptSdk.onDeviceOcr() && logoDetection;
  }

  /**
   * Get the {@link EdgeDetectionConfiguration}.
   *
   * @return {@link EdgeDetectionConfiguration}
   */
  @Nullable
  public EdgeDetectionConfiguration edgeDetectionConfiguration() {
    return edgeDetectionConfiguration;
  }

  /**
   * Write bitmap frame to external storage.
   *
   * @return Return true if this scan is set to write the frame to external storage.
   */
  public boolean externalStorage() {
    // Goes through the getter, so an unset value uses the default frame characteristics instead of
    // throwing.
    return frameCharacteristics().externalStorage();
  }

  /**
   * Filter sensitive data.
   *
   * @return Return true if this scan is set to filter sensitive data.
   */
  public boolean filterSensitiveData() {
    return filterSensitive;
  }

  /**
   * Get {@link FrameCharacteristics} for the scanning configuration.
   *
   * @return {@link FrameCharacteristics}
   */
  @NonNull
  public FrameCharacteristics frameCharacteristics() {
    // The default is kept, so repeated calls return the same instance and it is parcelled from
    // then on.
    if (frameCharacteristics == null) {
      frameCharacteristics = FrameCharacteristics.newBuilder().build();
    }
    return frameCharacteristics;
  }

  /**
   * Get the {@link MerchantConfiguration}.
   *
   * @return {@link MerchantConfiguration}
   */
  @Nullable
  public MerchantConfiguration merchantConfiguration() {
    return merchantConfiguration;
  }

  /**
   * Promotions list.
   *
   * @return list of promotion slugs
   */
  @Nullable
  public List<Slug> promotionSlugs() {
    return promotionSlugs;
  }

  /**
   * Return sub products.
   *
   * @return Return true if this scan is set to return sub products.
   */
  public boolean returnSubProducts() {
    return returnSubProducts;
  }

  public boolean returnVoidedProducts() {
    return returnVoidedProducts;
  }

  /**
   * Return the list of targets to search.
   *
   * @return list of targets
   */
  @Nullable
  public List<Product> searchTargets() {
    return searchTargets;
  }

  /**
   * Write bitmap frame to memory.
   *
   * @return Return true if this scan is set to write the frame to memory.
   */
  public boolean storeFrames() {
    return frameCharacteristics().storeFrames();
  }

  /**
   * Create a string representation of scan options.
   *
   * @return String
   */
  @Override
  public String toString() {
    return "ScanOptions{" +
      ", searchTargets=" + searchTargets +
      ", countryCode='" + countryCode + '\'' +
      ", merchantConfiguration=" + merchantConfiguration +
      ", frameCharacteristics=" + frameCharacteristics +
      ", edgeDetectionConfiguration=" + edgeDetectionConfiguration +
      ", logoDetection=" + logoDetection +
      ", detectDuplicates=" + detectDuplicates +
      ", returnVoidedProducts=" + returnVoidedProducts +
      ", returnSubProducts=" + returnSubProducts +
      ", validatePromotions=" + validatePromotions +
      ", sensitive=" + filterSensitive +
      ", promotionSlugs=" + promotionSlugs +
      '}';
  }

  /**
   * Validate promotions.
   *
   * @return Return true if this scan is set to validate promotions.
   */
  public boolean validatePromotions() {
    return validatePromotions;
  }

  @Override
  public void writeToParcel(@NonNull Parcel dest, int flags) {
    // Raw fields are written, not getters: a null country code or frame characteristics stays null
    // in the parcel.
    dest.writeTypedList(searchTargets);
    dest.writeString(countryCode);
    dest.writeParcelable(merchantConfiguration, flags);
    dest.writeParcelable(frameCharacteristics, flags);
    dest.writeParcelable(edgeDetectionConfiguration, flags);
    // Flags are written as 1 or 0, in the order the parcel constructor reads them.
    dest.writeByte((byte) (logoDetection ? 1 : 0));
    dest.writeByte((byte) (detectDuplicates ? 1 : 0));
    dest.writeByte((byte) (returnVoidedProducts ? 1 : 0));
    dest.writeByte((byte) (validatePromotions ? 1 : 0));
    dest.writeTypedList(promotionSlugs);
    dest.writeByte((byte) (filterSensitive ? 1 : 0));
    dest.writeByte((byte) (returnSubProducts ? 1 : 0));
  }
}
