/*
 * Serializable record of one wallet card: its own id and account id, card type and status strings,
 * last four digits, and lifecycle timestamps. Fields are filled through the three constructors or
 * plain setters, with no checks. The nested CardType enum maps a raw type string to a constant and
 * falls back to UNKNOWN.
 */
package com.Zenrilor.ZenrilorMobile.data;

import java.io.Serializable;
import java.util.Date;

public class WalletCard implements Serializable {
	private String walletCardId;
	private String walletCardAccountId;
	/**
	 * Kept as a raw string; CardType.from can map such a string to a constant.
	 */
	private String cardType;
	/**
	 * Raw status string; WalletCardAccount checks it against the pending_fulfillment and
	 * pending_activation values.
	 */
	private String status;
	private String lastFour;
	private Date userPausedAt;
	private Date closedAt;
	private Date createdAt;
	private Date updatedAt;
	private Date activatedAt;

	/**
	 * Leaves every field null.
	 */
	public WalletCard() {
	}

	public Date getActivatedAt() {
		return activatedAt;
	}

	public String getCardType() {
		return cardType;
	}

	public Date getClosedAt() {
		return closedAt;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public String getLastFour() {
		return lastFour;
	}

	public String getStatus() {
		return status;
	}

	public Date getUpdatedAt() {
		return updatedAt;
	}

	public Date getUserPausedAt() {
		return userPausedAt;
	}

	public String getWalletCardAccountId() {
		return walletCardAccountId;
	}

	public String getWalletCardId() {
		return walletCardId;
	}

	public void setActivatedAt(Date activatedAt) {
		this.activatedAt = activatedAt;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setClosedAt(Date closedAt) {
		this.closedAt = closedAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public void setLastFour(String lastFour) {
		this.lastFour = lastFour;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	public void setUserPausedAt(Date userPausedAt) {
		this.userPausedAt = userPausedAt;
	}

	public void setWalletCardAccountId(String walletCardAccountId) {
		this.walletCardAccountId = walletCardAccountId;
	}

	public void setWalletCardId(String walletCardId) {
		this.walletCardId = walletCardId;
	}

	/**
	 * Sets only the card id, and all other fields stay null.
	 */
	public WalletCard(String walletCardId) {
		this.walletCardId = walletCardId;
	}

	public WalletCard(String walletCardId, String walletCardAccountId, String cardType, String status,
					  String lastFour, Date userPausedAt, Date closedAt, Date createdAt, Date updatedAt, Date activatedAt) {
		this.walletCardId = walletCardId;
		this.walletCardAccountId = walletCardAccountId;
		this.cardType = cardType;
		this.status = status;
		this.lastFour = lastFour;
		this.userPausedAt = userPausedAt;
		this.closedAt = closedAt;
		this.createdAt = createdAt;
		this.updatedAt = updatedAt;
		this.activatedAt = activatedAt;
	}

	public enum CardType {
		PHYSICAL("physical"),
		VIRTUAL("virtual"),
		UNKNOWN("unknown");

		/**
		 * Lowercase string form that from matches against.
		 */
		private final String cardType;

		CardType(String cardType) {
			this.cardType = cardType;
		}

		/**
		 * Compares the input case-sensitively with each constant's string in declaration order and
		 * stops at the first match. Null or unmatched input gives UNKNOWN. For example, "virtual"
		 * gives VIRTUAL, while "Virtual" gives UNKNOWN.
		 */
		public static CardType from(String cType) {
			CardType result = UNKNOWN;

			for (var cardType : CardType.values()) {
				if (cardType.cardType.equals(cType)) {
					result = cardType;
					break;
				}
			}

			return result;
		}
	}
}
