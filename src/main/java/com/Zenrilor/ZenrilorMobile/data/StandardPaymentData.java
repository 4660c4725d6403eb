/*
 * Describes one payment between two people: sender, recipient, amount, currency, and whether the
 * current user is the sender. Static factories build it from a friendship balance, a group
 * repayment, a payment request or a payment value, and resolve people through DataManager.
 * buildPaymentValue turns it back into a PaymentValue rounded to cents. The equivalent-request
 * lookups search a friendship's payment requests for one that matches this data.
 */
package com.Zenrilor.ZenrilorMobile.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequest;
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentValue;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class StandardPaymentData {
	private boolean senderIsCurrentUser;
	@NonNull
	private String currencyCode;
	private double amount;
	@NonNull
	private Person sender;
	@NonNull
	private Person recipient;

	public StandardPaymentData(boolean senderIsCurrentUser, @NonNull String currencyCode, double amount, @NonNull Person sender, @NonNull Person recipient) {
		this.senderIsCurrentUser = senderIsCurrentUser;
		this.currencyCode = currencyCode;
		this.amount = amount;
		this.sender = sender;
		this.recipient = recipient;
	}

	/**
	 * Uses the friendship's primary balance, which may be null.
	 */
	public static StandardPaymentData fromFriendship(DataManager dataManager, Friendship friendship) {
		return fromFriendshipBalance(dataManager, friendship.getPrimaryBalance(), friendship);
	}

	/**
	 * The sign of the balance picks the direction, and the stored amount is always non-negative.
	 * For example, a balance of -12.50 makes the current user the sender and the friend the
	 * recipient, with amount 12.50. A balance of +12.50 gives the reverse. With no balance or a
	 * null amount, amount stays 0 and the current user is taken as sender.
	 */
	public static StandardPaymentData fromFriendshipBalance(DataManager dataManager, FriendshipBalance balance, @NonNull Friendship friendship) {
		String currencyCode = null;
		double amount = 0;
		boolean senderIsCurrent = true;

		if (balance != null && balance.getAmount() != null) {
			currencyCode = balance.getCurrencyCode();
			amount = balance.getAmount();
			senderIsCurrent = amount < 0;
		}

		// Falls back to a currency guessed for the friendship when no balance is usable or the
		// balance's own code is null.
		if (currencyCode == null) {
			currencyCode = dataManager.guessCurrencyCodeForFriendshipId(friendship.getId());
		}

		if (amount < 0) {
			amount = Math.abs(amount);
		}

		var sender = senderIsCurrent ? dataManager.getCurrentUser() : friendship.getPerson();
		var recipient = senderIsCurrent ? friendship.getPerson() : dataManager.getCurrentUser();

		return new StandardPaymentData(senderIsCurrent, currencyCode, amount, sender, recipient);
	}

	public static StandardPaymentData fromGroupRepayment(DataManager dataManager, GroupRepayment gRepayment) {
		// Compares local ids: the current user's id against the repayment's from-person id. A null
		// amount becomes 0.0.
		var senderIsCurrent = dataManager.getCurrentUser().getId().equals(gRepayment.getFromPersonId());
		var amount = gRepayment.getAmount() != null ? gRepayment.getAmount().doubleValue() : 0.0;

		var sender = dataManager.getPersonForLocalId(gRepayment.getFromPersonId());
		var recipient = dataManager.getPersonForLocalId(gRepayment.getToPersonId());

		return new StandardPaymentData(senderIsCurrent, gRepayment.getCurrencyCode(), amount, sender, recipient);
	}

	/**
	 * Uses server-side person ids. The requestee pays and the requester receives, so the current
	 * user is the sender when their person id equals the requestee id.
	 */
	public static StandardPaymentData fromPaymentRequest(DataManager dataManager, PaymentRequest paymentRequest) {
		var senderIsCurrent = dataManager.getCurrentUser().getPersonId().equals(paymentRequest.getRequesteeId());
		var sender = dataManager.getPersonForServerId(paymentRequest.getRequesteeId());
		var recipient = dataManager.getPersonForServerId(paymentRequest.getRequesterId());

		return new StandardPaymentData(senderIsCurrent, paymentRequest.getCurrencyCode(), paymentRequest.getRequestedAmount().doubleValue(),  sender, recipient);
	}

	/**
	 * Resolves both people by local id, as fromGroupRepayment does, and takes amount and currency
	 * straight from the value.
	 */
	public static StandardPaymentData fromPaymentValue(DataManager dataManager, PaymentValue paymentValue) {
		var senderIsCurrent = dataManager.getCurrentUser().getId().equals(paymentValue.getFromLocalPersonId());
		return new StandardPaymentData(senderIsCurrent, paymentValue.getCurrencyCode(), paymentValue.getAmount().doubleValue(),
				dataManager.getPersonForLocalId(paymentValue.getFromLocalPersonId()), dataManager.getPersonForLocalId(paymentValue.getToLocalPersonId()));
	}

	/**
	 * The sender's and recipient's getId values become the from and to people, and localId is
	 * passed through unchanged.
	 */
	public PaymentValue buildPaymentValue(@Nullable Long localId) {
		// BigDecimal.valueOf(double) uses the double's decimal string form, and setScale rounds it
		// to cents with HALF_UP, for example 3.14159 becomes 3.14.
		return new PaymentValue(BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP), currencyCode,
				sender.getId(), recipient.getId(), localId);
	}

	public double getAmount() {
		return amount;
	}

	@NonNull
	public String getCurrencyCode() {
		return currencyCode;
	}

	/**
	 * Returns null when there is no friendship, the request list is empty, or no request passes
	 * isEquivalentRequestForPaymentData for this data and the given id. Otherwise it returns the
	 * first match in list order.
	 */
	public PaymentRequest getEquivalentPaymentRequestForFriendship(@Nullable Friendship friendship, @Nullable Long paymentRequestId) {
		if (friendship == null) {
			return null;
		}

		var pRequests = friendship.getPaymentRequestList();
		if (pRequests.isEmpty()) {
			return null;
		}

		return pRequests.stream().filter(p -> p.isEquivalentRequestForPaymentData(this, paymentRequestId)).findFirst()
				.orElse(null);
	}

	/**
	 * Finds the friendship through the injected DataManager, using the recipient's server person
	 * id, rather than taking one as a parameter.
	 */
	public PaymentRequest getEquivalentPaymentRequestWithRecipient(@Nullable Long paymentRequestId) {
		var dataManager = Injector.get().dataManager();
		var recipFriendship = dataManager.getFriendshipForPersonServerId(recipient.getPersonId());
		return getEquivalentPaymentRequestForFriendship(recipFriendship, paymentRequestId);
	}

	/**
	 * Same as the recipient lookup, but keyed on the sender's server person id.
	 */
	public PaymentRequest getEquivalentPaymentRequestWithSender(@Nullable Long paymentRequestId) {
		var dataManager = Injector.get().dataManager();
		var senderFriendship = dataManager.getFriendshipForPersonServerId(sender.getPersonId());
		return getEquivalentPaymentRequestForFriendship(senderFriendship, paymentRequestId);
	}

	@NonNull
	public Person getRecipient() {
		return recipient;
	}

	@NonNull
	public Person getSender() {
		return sender;
	}

	public boolean hasEquivalentPaymentRequestWithSender(@Nullable Long paymentRequestId) {
		return getEquivalentPaymentRequestWithSender(paymentRequestId) != null;
	}

	public boolean isSenderIsCurrentUser() {
		return senderIsCurrentUser;
	}
}
