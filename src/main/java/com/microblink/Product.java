/*
 * Carries one product line read from a receipt or invoice. It holds raw fields such as number,
 * description, quantity, unit price and unit of measure, prices as plain floats, and descriptive
 * strings such as name, brand, category and UPC. Its lists hold additional lines and alternative
 * candidate products, which are Products themselves. It moves between components as a Parcelable,
 * and the parcel constructor and writeToParcel must list the fields in the same order. Apart from
 * construction, nothing changes the fields.
 */
package com.microblink;

import com.microblink.core.FloatType;
import com.microblink.core.StringType;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Each found instance of item appearance in receipt/invoice.
 */
public class Product implements Parcelable {

    @Nullable
    private StringType              productNumber;
    @Nullable
    private StringType              productDescription;
    @Nullable
    private FloatType               quantity;
    @Nullable
    private FloatType               unitPrice;
    @Nullable
    private StringType              unitOfMeasure;
    /**
     * totalPrice and fullPrice are primitives, so a missing price cannot be told apart from 0.0.
     */
    private float                   totalPrice;
    private float                   fullPrice;
    /**
     * This holds the product's line position. OcrToProductsMapper sorts products in ascending
     * order by this value.
     */
    private int                     line;
    @Nullable
    private String                  productName;
    @Nullable
    private String                  brand;
    @Nullable
    private String                  category;
    @Nullable
    private String                  size;
    @Nullable
    private String                  rewardsGroup;
    @Nullable
    private String                  competitorRewardsGroup;
    @Nullable
    private String                  upc;
    @Nullable
    private String                  imageUrl;
    @Nullable
    private List<AdditionalLine>    additionalLines;
    @Nullable
    private FloatType               priceAfterCoupons;
    @Nullable
    private String                  shippingStatus;
    private boolean                 isVoided;
    /**
     * Both constructors overwrite this field, so the -1 initializer never survives construction.
     * The value seen is whatever the caller or the parcel supplied.
     */
    private double                  probability = -1;
    /**
     * Each entry is a full Product that may carry its own possibleProducts, so the structure can
     * nest to any depth and is parcelled recursively.
     */
    @Nullable
    private List<Product>           possibleProducts;

    public Product(@Nullable final StringType productNumber,
                   @Nullable final StringType productDescription,
                   @Nullable final FloatType quantity,
                   @Nullable final FloatType unitPrice,
                   @Nullable final StringType unitOfMeasure,
                   final float totalPrice,
                   final float fullPrice,
                   final int line,
                   @Nullable final String productName,
                   @Nullable final String brand,
                   @Nullable final String category,
                   @Nullable final String size,
                   @Nullable final String rewardsGroup,
                   @Nullable final String competitorRewardsGroup,
                   @Nullable final String upc,
                   @Nullable final String imageUrl,
                   @Nullable final List<AdditionalLine> additionalLines,
                   @Nullable final FloatType priceAfterCoupons,
                   @Nullable final String shippingStatus,
                   final boolean isVoided,
                   final double probability,
                   @Nullable List<Product> possibleProducts) {
        this.productNumber              = productNumber;
        this.productDescription         = productDescription;
        this.quantity                   = quantity;
        this.unitPrice                  = unitPrice;
        this.unitOfMeasure              = unitOfMeasure;
        this.totalPrice                 = totalPrice;
        this.fullPrice                  = fullPrice;
        this.line                       = line;
        this.productName                = productName;
        this.brand                      = brand;
        this.category                   = category;
        this.size                       = size;
        this.rewardsGroup               = rewardsGroup;
        this.competitorRewardsGroup     = competitorRewardsGroup;
        this.upc                        = upc;
        this.imageUrl                   = imageUrl;
        this.additionalLines            = additionalLines;
        this.priceAfterCoupons          = priceAfterCoupons;
        this.shippingStatus             = shippingStatus;
        this.isVoided                   = isVoided;
        this.probability                = probability;
        this.possibleProducts           = possibleProducts;
    }

    /**
     * This reads the fields in the exact order writeToParcel writes them. Any added field must be
     * inserted at the same position on both sides, or every later value is read from the wrong
     * offset.
     */
    protected Product(@NonNull final Parcel in) {
        this.productNumber              = in.readParcelable(StringType.class.getClassLoader());
        this.productDescription         = in.readParcelable(StringType.class.getClassLoader());
        this.quantity                   = in.readParcelable(FloatType.class.getClassLoader());
        this.unitPrice                  = in.readParcelable(FloatType.class.getClassLoader());
        this.unitOfMeasure              = in.readParcelable(StringType.class.getClassLoader());
        this.totalPrice                 = in.readFloat();
        this.fullPrice                  = in.readFloat();
        this.line                       = in.readInt();
        this.productName                = in.readString();
        this.brand                      = in.readString();
        this.category                   = in.readString();
        this.size                       = in.readString();
        this.rewardsGroup               = in.readString();
        this.competitorRewardsGroup     = in.readString();
        this.upc                        = in.readString();
        this.imageUrl                   = in.readString();
        // createTypedArrayList gives back null when writeTypedList was given a null list, so a
        // null additionalLines stays null after the round trip.
        this.additionalLines            = in.createTypedArrayList(AdditionalLine.CREATOR);
        this.priceAfterCoupons          = in.readParcelable(FloatType.class.getClassLoader());
        this.shippingStatus             = in.readString();
        // The boolean travels as one byte. Any nonzero value reads back as true, which matches the
        // 1 or 0 written by writeToParcel.
        this.isVoided                   = in.readByte() != 0;
        this.probability                = in.readDouble();
        // This reuses Product's own CREATOR, so each nested candidate is rebuilt through this same
        // constructor.
        this.possibleProducts           = in.createTypedArrayList(CREATOR);
    }

    /**
     * This exposes productDescription under the shorter name description.
     */
    @Nullable
    public StringType description() {
        return productDescription;
    }

    @Nullable
    public StringType productNumber() {
        return productNumber;
    }

    @Nullable
    public FloatType quantity() {
        return quantity;
    }

    @Nullable
    public FloatType unitPrice() {
        return unitPrice;
    }

    @Nullable
    public StringType unitOfMeasure() {
        return unitOfMeasure;
    }

    public float totalPrice() {
        return totalPrice;
    }

    public float fullPrice() {
        return fullPrice;
    }

    public int line() { return line; }

    @Nullable
    public String productName() {
        return productName;
    }

    @Nullable
    public String brand() {
        return brand;
    }

    @Nullable
    public String category() {
        return category;
    }

    @Nullable
    public String size() {
        return size;
    }

    @Nullable
    public String rewardsGroup() {
        return rewardsGroup;
    }

    @Nullable
    public String competitorRewardsGroup() {
        return competitorRewardsGroup;
    }

    @Nullable
    public String upc() {
        return upc;
    }

    @Nullable
    public String imageUrl() {
        return imageUrl;
    }

    @Nullable
    public List<AdditionalLine> additionalLines() {
        return additionalLines;
    }

    @Nullable
    public FloatType priceAfterCoupons() {
        return priceAfterCoupons;
    }

    @Nullable
    public String shippingStatus() {
        return shippingStatus;
    }

    /**
     * This returns the isVoided flag. OcrToProductsMapper drops voided products unless ScanOptions
     * asks for them.
     */
    public boolean voided() {
        return isVoided;
    }

    public double probability() {
        return probability;
    }

    @Nullable
    public List<Product> possibleProducts() {
        return possibleProducts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract for the parcel constructor. Nullable Parcelable, String
     * and List fields may be null, and primitives always take their fixed-size slot.
     */
    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        dest.writeParcelable(this.productNumber, flags);
        dest.writeParcelable(this.productDescription, flags);
        dest.writeParcelable(this.quantity, flags);
        dest.writeParcelable(this.unitPrice, flags);
        dest.writeParcelable(this.unitOfMeasure, flags);
        dest.writeFloat(this.totalPrice);
        dest.writeFloat(this.fullPrice);
        dest.writeInt(this.line);
        dest.writeString(this.productName);
        dest.writeString(this.brand);
        dest.writeString(this.category);
        dest.writeString(this.size);
        dest.writeString(this.rewardsGroup);
        dest.writeString(this.competitorRewardsGroup);
        dest.writeString(this.upc);
        dest.writeString(this.imageUrl);
        // writeTypedList writes a length marker followed by each element's own writeToParcel
        // output. A null list is encoded so that createTypedArrayList gives back null.
        dest.writeTypedList(this.additionalLines);
        dest.writeParcelable(this.priceAfterCoupons, flags);
        dest.writeString(this.shippingStatus);
        // This encodes the boolean as a byte: true becomes 1 and false becomes 0.
        dest.writeByte((byte)(this.isVoided ? 1 : 0));
        dest.writeDouble(this.probability);
        // This recurses into each candidate's writeToParcel. A candidate that contains its owner
        // would recurse without end.
        dest.writeTypedList(this.possibleProducts);
    }

    /**
     * Android uses this to unparcel Product instances. The parcel constructor also uses it for the
     * nested possibleProducts list.
     */
    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    /**
     * Only additionalLines and possibleProducts go through their own toString. The String fields
     * are wrapped in single quotes, and a null prints as the text null.
     */
    @NonNull
    @Override
    public String toString() {
        return "Product{" +
                "productNumber=" + productNumber +
                ", productDescription=" + productDescription +
                ", quantity=" + quantity +
                ", unitPrice=" + unitPrice +
                ", unitOfMeasure=" + unitOfMeasure +
                ", totalPrice=" + totalPrice +
                ", fullPrice=" + fullPrice +
                ", line=" + line +
                ", productName='" + productName + '\'' +
                ", brand='" + brand + '\'' +
                ", category='" + category + '\'' +
                ", size='" + size + '\'' +
                ", rewardsGroup='" + rewardsGroup + '\'' +
                ", competitorRewardsGroup='" + competitorRewardsGroup + '\'' +
                ", upc='" + upc + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", shippingStatus='" + shippingStatus + '\'' +
                ", additionalLines=" + additionalLines +
                ", priceAfterCoupons=" + priceAfterCoupons +
                ", isVoided=" + isVoided +
                ", probability=" + probability +
                ", possibleProducts=" + possibleProducts +
                '}';
    }
}
