package com.Zenrilor.ZenrilorMobile.data;

import android.content.Context;
import android.net.Uri;

import com.Zenrilor.ZenrilorMobile.web.Utils;

import java.io.Serializable;
import java.util.Locale;

/**
 * This is a utility class used to hold information about countries.
 * This is done in order to provide information about the country code during phone number input
 */
public class Country implements Serializable {
  /**
   * The region code of the United States
   */
  public static final String REGION_CODE_US = "US";


  /**
   * The region code of India
   */
  public static final String REGION_CODE_INDIA = "IN";


  // the country name
  private String countryName;
  // the region code, which is a 2 letter representation of a Country
  private String regionCode;
  // the dialing code for the country
  private int countryCode;


  /**
   * Parameters come as region code, dialing code, then name. None is checked, and a null region
   * code makes getCountryFlagAssetPath throw.
   */
  public Country(String countryCodeAlpha2, int countryDialingCode, String countryName) {
    this.regionCode = countryCodeAlpha2;
    this.countryCode = countryDialingCode;
    this.countryName = countryName;
  }


  /**
   * Returns the country dialing code
   *
   * @return the dialing code
   */
  public int getCountryCode() {
    return countryCode;
  }


  /**
   * Returns the assets path to the country flag. If it doesn't exist it returns an unknown flag image path.
   */
  public String getCountryFlagAssetPath(Context context) {
    // Locale.ROOT makes the lowering the same on every device, so "IN" becomes "in" even under a
    // Turkish locale.
    String countryCodeLowerCase = getRegionCode().toLowerCase(Locale.ROOT);

    // The flag for "do" is stored under the name "do_reserved"
    if (countryCodeLowerCase.equals("do"))
      countryCodeLowerCase = "do_reserved";

    // For region "IN" this is "flags/in.png". A missing file falls back to the unknown flag
    // instead of failing.
    final String countryFlagPath = "flags/" + countryCodeLowerCase + ".png";
    if (Utils.doesAssetAtPathExist(countryFlagPath, context)) {
      return countryFlagPath;
    } else {
      return "flags/flag_unknown.png"; // This is a unknown/blank flag icon
    }
  }


  /**
   * Used with Fresco, just runs a Uri around the path returned by {@link #getCountryFlagAssetPath(Context)}
   */
  public Uri getCountryFlagUriForFresco(Context context) {
    return Uri.parse("asset:///" + getCountryFlagAssetPath(context));
  }


  /**
   * Returns the name of the country
   *
   * @return country name
   */
  public String getCountryName() {
    return countryName;
  }


  /**
   * Returns the country code with a "+" prefix.
   */
  public String getFormattedCountryCode() {
    // For dialing code 91 this gives "+91", with no padding or separator.
    return "+" + countryCode;
  }


  /**
   * Returns the a2 region code
   *
   * @return the a2 region code
   */
  public String getRegionCode() {
    return regionCode;
  }


  @Override
  public String toString() {
    return String.format(Locale.getDefault(), "%1$s - %2$s (%3$s)",
      getFormattedCountryCode(), countryName, regionCode);
  }
}
