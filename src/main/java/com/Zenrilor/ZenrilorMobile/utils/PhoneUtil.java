package com.Zenrilor.ZenrilorMobile.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Zenrilor.ZenrilorMobile.data.Country;
import com.Zenrilor.ZenrilorMobile.data.PhoneNumber;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class PhoneUtil {
  /**
   * Covers both the ASCII plus and the fullwidth plus, so a number typed with either is treated as
   * international.
   */
  private static final String PLUS_CHARS = "+＋";
  private static final Pattern PLUS_CHARS_PATTERN = Pattern.compile("[" + PLUS_CHARS + "]+");
  /**
   * Filled once at class load with every region the phone number library supports. It is shared by
   * all callers and never rebuilt, so country names stay in the locale that was active at load
   * time.
   */
  private static Map<String, Country> regionCodeToCountryMap;

  static {
    regionCodeToCountryMap = new HashMap<>();
    PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
    Set<String> regions = phoneNumberUtil.getSupportedRegions();
    for (String regionCode : regions) {
      int callingCodeInt = phoneNumberUtil.getCountryCodeForRegion(regionCode);
      // An empty language gives a locale that only names a region, so getDisplayCountry returns
      // the country name in the default locale.
      Locale locale = new Locale("", regionCode);
      String countryName = locale.getDisplayCountry();
      Country country = new Country(regionCode, callingCodeInt, countryName);
      regionCodeToCountryMap.put(regionCode, country);
    }
  }

  private Context context;

  @Inject
  public PhoneUtil(Context context) {
    this.context = context;
  }

  /**
   * Only digits reach the formatter, so a leading plus and any separators are dropped. Each call
   * returns the whole number formatted so far, so only the last result is kept. Input without
   * digits gives "".
   */
  public static String getAsYouTypeFormattedString(@NonNull String phone, @NonNull String regionCode) {
    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    AsYouTypeFormatter formatter = phoneUtil.getAsYouTypeFormatter(regionCode);
    String formattedNumber = "";
    for (char num : phone.toCharArray()) {
      if (Character.isDigit(num)) {
        formattedNumber = formatter.inputDigit(num);
      }
    }
    formatter.clear();
    return formattedNumber;
  }

  @Nullable
  public static Country getCountryForRegionCode(String regionCode) {
    return getRegionCodeToCountryMapOfSupportedCountries().get(regionCode);
  }

  @NonNull
  public static List<Country> getListOfSupportedCountries() {
    // The values are copied into a new list, so sorting never reorders the shared map.
    List<Country> list = new ArrayList<Country>(getRegionCodeToCountryMapOfSupportedCountries().values());
    Collections.sort(list, new Comparator<Country>() {
      @Override
      public int compare(Country o1, Country o2) {
        return o1.getCountryName().compareTo(o2.getCountryName());
      }
    });
    return list;
  }

  @Nullable
  private String getNationalNumberFromInternationalNumber(@NonNull String internationalNumber) {
    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    long nationNumberLong;
    Phonenumber.PhoneNumber myNumber;
    try {
      myNumber = phoneUtil.parse(internationalNumber, null);
      nationNumberLong = myNumber.getNationalNumber();
    } catch (NumberParseException e) {
      FirebaseCrashlytics.getInstance().recordException(e);
      return null;
    }
    return Long.toString(nationNumberLong);
  }

  @NonNull
  private static Map<String, Country> getRegionCodeToCountryMapOfSupportedCountries() {
    return regionCodeToCountryMap;
  }

  // Parses the number as is when it is international, otherwise in the region guessed from the hint number,
  // falling back to the default region
  @Nullable
  public String convertToInternationalNumber(@NonNull String phone, @Nullable String hintNumber, @Nullable String defaultRegion) {
    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    String internationalNumberE164 = null;
    Phonenumber.PhoneNumber myNumber;
    try {
      if (isInternationalNumber(phone)) {
        myNumber = phoneUtil.parse(phone, null);
      } else {
        // If the number has no plus and no region can be guessed, parsing fails and the method
        // returns null.
        String guessedRegionCode = guessRegionCodeFromPhoneNumber(hintNumber, defaultRegion);
        myNumber = phoneUtil.parse(phone, guessedRegionCode);
      }
      internationalNumberE164 = phoneUtil.format(myNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
    } catch (NumberParseException e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }
    return internationalNumberE164;
  }

  // This method will return a valid phoneNumber object. It will fill in any values for which it is given the info to
  // complete a phoneNumber object with valid values
  @Nullable
  public PhoneNumber convertToInternationalPhoneNumber(@NonNull String phone, @NonNull String regionCode) {
    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    Phonenumber.PhoneNumber myNumber;
    try {
      myNumber = phoneUtil.parse(phone, regionCode);
      String internationalNumberE164 = phoneUtil.format(myNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
      Country country = getCountryForRegionCode(regionCode);
      String internationNumberStrippedOfCountryCode = internationalNumberE164 != null ?
          getNationalNumberFromInternationalNumber(internationalNumberE164) : null;

      // Only if we have these pulled out correctly can we return a valid the phoneNumber
      if (internationalNumberE164 != null && country != null && internationNumberStrippedOfCountryCode != null) {
        return new PhoneNumber(country, internationNumberStrippedOfCountryCode, internationalNumberE164);
      }
    } catch (NumberParseException e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }
    return null;
  }

  @Nullable
  public PhoneNumber getPhoneNumberObjectFromPhoneString(String phone, String hintNumber, String defaultRegion) {

    // Get the E164 format International number
    String internationalNumberE164 = convertToInternationalNumber(phone, hintNumber, defaultRegion);

    // Look the local region code using the phone state or some guessing based on the phone number entered
    String guessedRegionCode = guessRegionCodeFromPhoneNumber(internationalNumberE164, guessRegionCodeFromPhoneState());

    // Looks up a country object that matches that code from our supported list
    Country country = getCountryForRegionCode(guessedRegionCode == null ? "US" : guessedRegionCode);

    // All that is left is to strip off the country code
    String internationalNumberStrippedOfCountryCode = internationalNumberE164 != null
        ? getNationalNumberFromInternationalNumber(internationalNumberE164) : null;

    // Only if we have these pulled out correctly can we return a valid the phoneNumber
    PhoneNumber phoneNumber = null;
    // The country comes from the region of the parsed E164 number, or "US" when no region is
    // found. If the number could not be converted, null is returned whatever the country.
    if (internationalNumberE164 != null && country != null && internationalNumberStrippedOfCountryCode != null) {
      phoneNumber = new PhoneNumber(country, internationalNumberStrippedOfCountryCode, internationalNumberE164);
    }
    return phoneNumber;
  }

  // This method will guess the country code based on the phone state of the user's device.
  int guessCountryCodeFromPhoneState() {
    int countryCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(guessRegionCodeFromPhoneState());
    // getCountryCodeForRegion returns 0 for a null or unknown region, which is the case this
    // fallback catches.
    if (countryCode == 0) {
      countryCode = 1;  // The country code for the US is 1
    }
    return countryCode;
  }

  // This method should be called when we are checking if a number is a valid number and we can possibly have a phone
  // number entered
  // It first assumes the default region based on the phoneState and then if the given phone number start with a
  // different international number, it converts the region to that region instead carefully handling
  // any thrown errors
  @Nullable
  String guessRegionCodeFromPhoneNumber(@Nullable String phoneNumber, @Nullable String defaultRegionCode) {
    // A hint that parses replaces the device guess with the hint's own region. A hint that fails
    // to parse keeps the device guess. The default region is used only when the final guess is
    // null, which includes a parsed hint whose region the library cannot determine.
    String guessedRegionCode = guessRegionCodeFromPhoneState();
    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    if (phoneNumber != null) {
      try {
        Phonenumber.PhoneNumber parsedNumber = phoneUtil.parse(phoneNumber, guessedRegionCode);
        guessedRegionCode = phoneUtil.getRegionCodeForNumber(parsedNumber);
      } catch (NumberParseException e) {
        FirebaseCrashlytics.getInstance().recordException(e);
      }
    }
    return guessedRegionCode != null ? guessedRegionCode : defaultRegionCode;
  }

  // This method should be called only when we know we are CERTAIN we just want a number for the local user based
  // on their phone standards
  @Nullable
  // This should only be used when you are in the states user flow and you need to specifically ask the phoneState to
  // get a best guess region as most accurately as possible
  public String guessRegionCodeFromPhoneState() {
    String countryIsoCode = null;
    try {
      // Any failure here, including a missing telephony service, is recorded and gives null.
      TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      countryIsoCode = tm.getSimCountryIso();
      // Only two-letter codes are accepted. Locale.US keeps upper-casing independent of the device
      // language.
      if (countryIsoCode != null && countryIsoCode.length() == 2) {
        countryIsoCode = countryIsoCode.toUpperCase(Locale.US);
        return countryIsoCode;
      }
      // The network country is skipped on CDMA phones, where it may not be reliable, so those
      // phones fall through to null.
      countryIsoCode = (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) ? null : tm
          .getNetworkCountryIso();
      if (countryIsoCode != null && countryIsoCode.length() == 2) {
        countryIsoCode = countryIsoCode.toUpperCase(Locale.US);
        return countryIsoCode;
      }
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }
    return null;
  }

  @NonNull
  public String humanReadableInternationalNumber(@NonNull String phoneNumber) {
    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    try {
      // Needs a leading plus. On failure the input is returned unchanged. For example,
      // "+14155550123" becomes "+1 415-555-0123".
      Phonenumber.PhoneNumber myNumber = phoneUtil.parse(phoneNumber, null);
      return phoneUtil.format(myNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
    } catch (NumberParseException e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }
    return phoneNumber;
  }

  public boolean isInternationalNumber(String phoneNumber) {
    // Leading whitespace is ignored and only a plus at the start counts. A null number throws.
    phoneNumber = phoneNumber.trim();
    Matcher matcher = PLUS_CHARS_PATTERN.matcher(phoneNumber);
    return matcher.lookingAt();
  }

  boolean isPossibleIndianPhoneNumber(@NonNull String phoneNumber) {
    boolean isPossible = false;
    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    try {
      // "IN" only applies to a number without a plus. A plus-prefixed number is checked against
      // its own country code.
      Phonenumber.PhoneNumber myNumber = phoneUtil.parse(phoneNumber, "IN");
      isPossible = phoneUtil.isPossibleNumber(myNumber);
    } catch (NumberParseException e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }
    return isPossible;
  }

  // This is the method you should call when you just need a boolean value to ensure if a number is valid or not in
  // ANY format. It is the method you should use when you are determining if a number is valid before attempting to
  // convert the phone number to an international number
  public boolean isPossiblePhoneNumber(@NonNull String phone, @Nullable String hintNumber, @Nullable String defaultRegion) {
    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    try {
      Phonenumber.PhoneNumber myNumber;
      if (isInternationalNumber(phone)) {
        myNumber = phoneUtil.parse(phone, null);
      } else {
        String guessedRegionCode = guessRegionCodeFromPhoneNumber(hintNumber, defaultRegion);
        myNumber = phoneUtil.parse(phone, guessedRegionCode);
      }
      // A possible number only has a plausible length for its region; it is not checked for
      // validity.
      return phoneUtil.isPossibleNumber(myNumber);
    } catch (NumberParseException e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }
    return false;
  }

  public boolean isPossiblePhoneNumberForRegion(@NonNull String phone, @Nullable String regionCode) {
    // A null or empty region falls back to "US".
    if (TextUtils.isEmpty(regionCode)) {
      regionCode = "US";
    }
    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    try {
      Phonenumber.PhoneNumber myNumber = phoneUtil.parse(phone, regionCode);
      return phoneUtil.isPossibleNumber(myNumber);
    } catch (NumberParseException e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }
    return false;
  }

  public boolean isValidPhoneNumberForRegion(@NonNull String phone, @Nullable String regionCode) {
    if (TextUtils.isEmpty(regionCode)) {
      regionCode = "US";
    }
    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    try {
      Phonenumber.PhoneNumber myNumber = phoneUtil.parse(phone, regionCode);
      // This is stricter than the possible-number check: the number must be valid and belong to
      // this region, so a plus number from another country gives false.
      return phoneUtil.isValidNumberForRegion(myNumber, regionCode);
    } catch (NumberParseException e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }
    return false;
  }

  @Nullable
  public String convertToInternationalNumber(@NonNull String phone, @NonNull String regionCode) {
    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    String internationalNumberE164 = null;
    try {
      // Unlike the three-argument version, the region is used as given, with no guessing from the
      // device or a hint.
      Phonenumber.PhoneNumber myNumber = phoneUtil.parse(phone, regionCode);
      internationalNumberE164 = phoneUtil.format(myNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
    } catch (NumberParseException e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }
    return internationalNumberE164;
  }

}
