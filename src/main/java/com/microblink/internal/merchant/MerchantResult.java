/*
 * A mutable record of one merchant: name, address parts, country, store number, banner id,
 * categories, mall name, external ids, a raw-match flag, confidences, channel, a source tag and
 * fuel-match values. address() joins the present address parts into one string. equals and
 * hashCode use the same seventeen fields and leave out channel, channelConfidence and the fuel
 * fields. fuelType reports whether both fuel values are set. The source tag is a plain string
 * constant that mappers and handlers assign, such as ABN, GOOGLE or CSV.
 */
package com.microblink.internal.merchant;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class MerchantResult {
    @Nullable
    public String name;
    @Nullable
    public String street;
    @Nullable
    public String city;
    @Nullable
    public String state;
    @Nullable
    public String zip;
    @Nullable
    public String country;
    /**
     * Defaults to 0, so "no store number" and store number 0 cannot be told apart.
     */
    public int storeNumber = 0;
    /**
     * Starts at the -1 sentinel; MerchantCsvHandler treats -1 as "no banner".
     */
    public int bannerId = INVALID_BANNER_ID;
    @Nullable
    public ArrayList<String> catTypes;
    @Nullable
    public String mallName;
    @Nullable
    public String yelpId;
    @Nullable
    public String googleVicinity;
    @Nullable
    public String googlePlaceId;
    @Nullable
    public String googleFormattedAddress;
    /**
     * Compared in equals and counted in hashCode.
     */
    public boolean rawMatch = false;
    /**
     * equals compares this with Float.compare, so NaN equals NaN, but 0.0 and -0.0 are unequal.
     */
    public float confidence;
    /**
     * Not part of equals or hashCode, though toString prints it along with channelConfidence.
     */
    @Nullable
    public String channel;
    public float channelConfidence;
    /**
     * Part of equality: the same merchant reached through two sources gives two unequal results.
     */
    @Nullable
    public String source = null;
    /**
     * Defaults to -1. This field and the fuel name are left out of equals, hashCode and toString.
     */
    public int merchantMatchBannerIdIfFuel = INVALID_BANNER_ID;
    @Nullable
    public String merchantMatchNameIfFuel;
    /**
     * Sentinel for "no banner id", shared by bannerId and merchantMatchBannerIdIfFuel.
     */
    public static final int INVALID_BANNER_ID = -1;

    /**
     * Plain string tags stored in source; equality on them is plain string comparison.
     */
    public static final String GOOGLE = "GOOGLE";
    public static final String LOGO = "LOGO";
    public static final String ABN = "ABN";
    public static final String CSV = "CSV";
    public static final String YELP = "YELP";
    public static final String CANDIDATE_LOOKUP = "CANDIDATE LOOKUP";
    public static final String PHONE = "PHONE";
    public static final String CANDIDATE_FOR_PHONE_LOOKUP = "CANDIDATE FOR PHONE LOOKUP";
    public static final String COUNTRY_SPECIFIC_LOOKUP = "COUNTRY LOOKUP";
    public static final String LONG_TAIL_MERCHANT_LOOKUP = "LONG TAIL MERCHANT LOOKUP";

    /**
     * Kept only in source and declares no elements, so it restricts nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Source {
    }

    /**
     * Joins street, city, state and zip in that order with single spaces, skipping null or empty
     * parts, and returns null when all four are absent. Country is never included. For example,
     * street "1 Main St", city null, state "CA" and zip "90210" give "1 Main St CA 90210".
     */
    @Nullable
    public String address() {
        List<String> list = CollectionUtils.newArrayList();

        if (!StringUtils.isNullOrEmpty(this.street)) {
            list.add(this.street);
        }
        if (!StringUtils.isNullOrEmpty(this.city)) {
            list.add(this.city);
        }
        if (!StringUtils.isNullOrEmpty(this.state)) {
            list.add(this.state);
        }
        if (!StringUtils.isNullOrEmpty(this.zip)) {
            list.add(this.zip);
        }

        if (!CollectionUtils.isNullOrEmpty(list)) {
            return TextUtils.join(" ", list);
        }
        return null;
    }

    /**
     * Requires the exact same class, so a subclass instance never equals a MerchantResult. The
     * primitive fields are checked first, then each nullable field in turn, and the first mismatch
     * returns false.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o != null && this.getClass() == o.getClass()) {
            MerchantResult that = (MerchantResult)o;
            if (this.storeNumber != that.storeNumber) {
                return false;
            } else if (this.bannerId != that.bannerId) {
                return false;
            } else if (this.rawMatch != that.rawMatch) {
                return false;
            } else if (Float.compare(that.confidence, this.confidence) != 0) {
                return false;
            } else {
                // Each labelled block is a null-safe equality test: breaking out means equal (both
                // null, or equals holds), and falling through to the return means unequal. The
                // blocks below repeat this pattern.
                nameCheck: {
                    if (this.name != null) {
                        if (this.name.equals(that.name)) {
                            break nameCheck;
                        }
                    } else if (that.name == null) {
                        break nameCheck;
                    }

                    return false;
                }

                streetCheck: {
                    if (this.street != null) {
                        if (this.street.equals(that.street)) {
                            break streetCheck;
                        }
                    } else if (that.street == null) {
                        break streetCheck;
                    }

                    return false;
                }

                cityCheck: {
                    if (this.city != null) {
                        if (this.city.equals(that.city)) {
                            break cityCheck;
                        }
                    } else if (that.city == null) {
                        break cityCheck;
                    }

                    return false;
                }

                stateCheck: {
                    if (this.state != null) {
                        if (this.state.equals(that.state)) {
                            break stateCheck;
                        }
                    } else if (that.state == null) {
                        break stateCheck;
                    }

                    return false;
                }

                zipCheck: {
                    if (this.zip != null) {
                        if (this.zip.equals(that.zip)) {
                            break zipCheck;
                        }
                    } else if (that.zip == null) {
                        break zipCheck;
                    }

                    return false;
                }

                countryCheck: {
                    if (this.country != null) {
                        if (this.country.equals(that.country)) {
                            break countryCheck;
                        }
                    } else if (that.country == null) {
                        break countryCheck;
                    }

                    return false;
                }

                // ArrayList equality needs the same elements in the same order, so categories
                // listed in a different order make two results unequal.
                catTypesCheck: {
                    if (this.catTypes != null) {
                        if (this.catTypes.equals(that.catTypes)) {
                            break catTypesCheck;
                        }
                    } else if (that.catTypes == null) {
                        break catTypesCheck;
                    }

                    return false;
                }

                mallNameCheck: {
                    if (this.mallName != null) {
                        if (this.mallName.equals(that.mallName)) {
                            break mallNameCheck;
                        }
                    } else if (that.mallName == null) {
                        break mallNameCheck;
                    }

                    return false;
                }

                yelpIdCheck: {
                    if (this.yelpId != null) {
                        if (this.yelpId.equals(that.yelpId)) {
                            break yelpIdCheck;
                        }
                    } else if (that.yelpId == null) {
                        break yelpIdCheck;
                    }

                    return false;
                }

                googleVicinityCheck: {
                    if (this.googleVicinity != null) {
                        if (this.googleVicinity.equals(that.googleVicinity)) {
                            break googleVicinityCheck;
                        }
                    } else if (that.googleVicinity == null) {
                        break googleVicinityCheck;
                    }

                    return false;
                }

                googlePlaceIdCheck: {
                    if (this.googlePlaceId != null) {
                        if (this.googlePlaceId.equals(that.googlePlaceId)) {
                            break googlePlaceIdCheck;
                        }
                    } else if (that.googlePlaceId == null) {
                        break googlePlaceIdCheck;
                    }

                    return false;
                }

                googleFormattedAddressCheck: {
                    if (this.googleFormattedAddress != null) {
                        if (this.googleFormattedAddress.equals(that.googleFormattedAddress)) {
                            break googleFormattedAddressCheck;
                        }
                    } else if (that.googleFormattedAddress == null) {
                        break googleFormattedAddressCheck;
                    }

                    return false;
                }

                // The last check; reaching the return below means all seventeen compared fields
                // matched.
                sourceCheck: {
                    if (this.source != null) {
                        if (this.source.equals(that.source)) {
                            break sourceCheck;
                        }
                    } else if (that.source == null) {
                        break sourceCheck;
                    }

                    return false;
                }

                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * True only when the fuel id is not -1 and the fuel name is non-empty; a fuel id with no name
     * does not count.
     */
    public boolean fuelType() {
        return this.merchantMatchBannerIdIfFuel != -1 && !StringUtils.isNullOrEmpty(this.merchantMatchNameIfFuel);
    }

    /**
     * The standard 31-multiplier hash over the same seventeen fields that equals compares, so
     * equal objects hash alike; int overflow simply wraps.
     */
    public int hashCode() {
        int result = this.name != null ? this.name.hashCode() : 0;
        result = result * 31 + (this.street != null ? this.street.hashCode() : 0);
        result = result * 31 + (this.city != null ? this.city.hashCode() : 0);
        result = result * 31 + (this.state != null ? this.state.hashCode() : 0);
        result = result * 31 + (this.zip != null ? this.zip.hashCode() : 0);
        result = result * 31 + (this.country != null ? this.country.hashCode() : 0);
        result = result * 31 + this.storeNumber;
        result = result * 31 + this.bannerId;
        result = result * 31 + (this.catTypes != null ? this.catTypes.hashCode() : 0);
        result = result * 31 + (this.mallName != null ? this.mallName.hashCode() : 0);
        result = result * 31 + (this.yelpId != null ? this.yelpId.hashCode() : 0);
        result = result * 31 + (this.googleVicinity != null ? this.googleVicinity.hashCode() : 0);
        result = result * 31 + (this.googlePlaceId != null ? this.googlePlaceId.hashCode() : 0);
        result = result * 31 + (this.googleFormattedAddress != null ? this.googleFormattedAddress.hashCode() : 0);
        result = result * 31 + (this.rawMatch ? 1 : 0);
        // The != test treats -0.0 as equal to 0.0, so both hash to 0. That stays consistent,
        // because equals calls them unequal and unequal objects may share a hash.
        result = result * 31 + (this.confidence != 0.0F ? Float.floatToIntBits(this.confidence) : 0);
        result = result * 31 + (this.source != null ? this.source.hashCode() : 0);
        return result;
    }

    /**
     * Includes channel and channelConfidence but leaves out the fuel fields.
     */
    public String toString() {
        return "MerchantResult{name='" + this.name + '\'' + ", street='" + this.street + '\'' + ", city='" + this.city + '\'' + ", state='" + this.state + '\'' + ", zip='" + this.zip + '\'' + ", country='" + this.country + '\'' + ", storeNumber=" + this.storeNumber + ", bannerId=" + this.bannerId + ", catTypes=" + this.catTypes + ", mallName='" + this.mallName + '\'' + ", yelpId='" + this.yelpId + '\'' + ", googleVicinity='" + this.googleVicinity + '\'' + ", googlePlaceId='" + this.googlePlaceId + '\'' + ", googleFormattedAddress='" + this.googleFormattedAddress + '\'' + ", rawMatch=" + this.rawMatch + ", confidence=" + this.confidence + ", channel='" + this.channel + '\'' + ", channelConfidence=" + this.channelConfidence + ", source='" + this.source + '\'' + '}';
    }
}
