/*
 * Holds one user's part of a split: an optional user id, an optional email and an owed share kept
 * as a string. It also names the JSON-style keys for those fields. Equality and hashing use all
 * three fields, but ordering uses only user id and then email.
 */
package com.Zenrilor.ZenrilorMobile.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * Simple object to encapsulate the split data for one user.
 * Could be any combination of user_id, email, and/or owed_share.
 */
public class UserSplit implements Comparable<UserSplit> {
	public static final String EMAIL = "email";
	public static final String OWED_SHARE = "owed_share";
	public static final String USER_ID = "user_id";
	@Nullable
	private Long userId;
	@Nullable
	private String email;
	@NonNull
	private String owedShare;

	/**
	 * Starts with no user id or email and an empty owed share, which keeps owedShare non-null.
	 */
	public UserSplit() {
		this.userId = null;
		this.email = null;
		this.owedShare = "";
	}

	public UserSplit(@Nullable Long userId, @Nullable String email, @NonNull String owedShare) {
		this.userId = userId;
		this.email = email;
		this.owedShare = owedShare;
	}

	/**
	 * Two splits are equal only when user id, email and owed share all match, and a null matches
	 * only a null.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof UserSplit)) return false;
		UserSplit userSplit = (UserSplit) o;
		return Objects.equals(getUserId(), userSplit.getUserId()) &&
				Objects.equals(getEmail(), userSplit.getEmail()) &&
				Objects.equals(getOwedShare(), userSplit.getOwedShare());
	}

	@Nullable
	public String getEmail() {
		return email;
	}

	@NonNull
	public String getOwedShare() {
		return owedShare;
	}

	@Nullable
	public Long getUserId() {
		return userId;
	}

	@Override
	public int hashCode() {
		return Objects.hash(getUserId(), getEmail(), getOwedShare());
	}

	public void setEmail(@Nullable String email) {
		this.email = email;
	}

	public void setOwedShare(@NonNull String owedShare) {
		this.owedShare = owedShare;
	}

	public void setUserId(@Nullable Long userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "UserSplit{" +
				"userId=" + userId +
				", email='" + email + '\'' +
				", owedShare='" + owedShare + '\'' +
				'}';
	}

	/**
	 * Orders by user id, and by email when the ids tie. Owed share is ignored, so two splits can
	 * compare as 0 yet not be equal. Both user ids must be non-null, and both emails too when the
	 * ids tie.
	 */
	@Override
	public int compareTo(@NonNull UserSplit userSplit) {
		var userIdCompare = userId.compareTo(userSplit.getUserId());

		if (userIdCompare == 0) {
			return email.compareTo(userSplit.getEmail());
		}

		return userIdCompare;
	}
}
