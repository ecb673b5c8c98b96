package com.google.android.shared.util;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Utilities for creating and using {@link Locale}s.
 */
public class LocaleUtils {

  /**
   * Creates a {@link Locale} object from a string in the typical java locale format:
   * language_country_variant, with country and variant optional
   * (for example "fr_CH").
   *
   * If the string is null or empty, then the default locale will be returned.
   */
  public static Locale parseJavaLocale(String localeStr, Locale defaultValue) {
    // Both null and "" return defaultValue.
    if (localeStr == null || TextUtils.isEmpty(localeStr)) {
      return defaultValue;
    }

    int firstIndex = localeStr.indexOf('_');
    if (firstIndex == -1) {
      // Language only
      return new Locale(localeStr);
    }
    // Empty parts stay empty strings: "_US" gives language "" with country "US".
    String language = localeStr.substring(0, firstIndex);

    int secondIndex = localeStr.indexOf('_', firstIndex + 1);
    if (secondIndex == -1) {
      // Language and country
      String country = localeStr.substring(firstIndex + 1);
      return new Locale(language, country);
    }
    String country = localeStr.substring(firstIndex + 1, secondIndex);

    // With a fourth part, such as "en_US_POSIX_x", the variant is "POSIX" and "x" is dropped.
    int thirdIndex =  localeStr.indexOf('_', secondIndex + 1);
    if (thirdIndex == -1) {
      // Language, country and variant
      String variant = localeStr.substring(secondIndex + 1);
      return new Locale(language, country, variant);
    }

    // We're ignoring any extra text after the variant
    String variant = localeStr.substring(secondIndex + 1, thirdIndex);
    return new Locale(language, country, variant);
  }
}
