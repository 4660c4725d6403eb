package com.Zenrilor.ZenrilorMobile.data;

import java.util.Objects;

/** Returns the first argument if it is non-null, otherwise the second, which must not be null. */
public final class NonNullFallback {
	/**
	 * The second argument is checked only when the first is null, and it throws
	 * NullPointerException if null.
	 */
	public static Object firstNonNull(Object first, Object second) {
		return first != null ? first : Objects.requireNonNull(second, "defaultObj");
	}
}
