package com.microblink;

import androidx.annotation.Nullable;

import com.microblink.core.Product;

import java.util.List;

/**
 * Result from matching a search target.
 */
public final class SearchTargetResult implements RecognizerResult {

  /**
   * List of {@link Product} that matched.
   */
  private final List<Product> targetMatches;

  /**
   * Create the Search Target Result with the products that matched a search target.
   *
   * @param matches List of Products
   * @see #create(List)
   */
  public SearchTargetResult(final List<Product> matches) {
    // The list is kept as given, without a copy, and may be null.
    this.targetMatches = matches;
  }

  /**
   * Create {@link SearchTargetResult}
   *
   * @param matches Parsed Products.
   * @return {@link SearchTargetResult}
   */
  public static SearchTargetResult create(final List<Product> matches) {
    // Same as the constructor; both keep the given list.
    return new SearchTargetResult(matches);
  }

  @Nullable
  public List<Product> targetMatches() {
    return targetMatches;
  }

  @Override
  public String toString() {
    return "SearchTargetResult{" +
      "targetMatches=" + targetMatches +
      '}';
  }

}
