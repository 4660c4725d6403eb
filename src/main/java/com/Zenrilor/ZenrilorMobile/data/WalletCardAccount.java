/*
 * Serializable record of a wallet card account. It holds the ids of the primary virtual and
 * physical cards, timestamps, an active flag, a top-up funding source id, and relationship data
 * stored as JSON text. getRelationshipData parses that text lazily with the shared mapper and
 * caches the result in a separate field. physicalCardNeedsActivation combines a feature flag, the
 * primary physical card id and that card's status, which it looks up through DataManager.
 */
package com.Zenrilor.ZenrilorMobile.data;

import android.text.TextUtils;

import com.Zenrilor.ZenrilorMobile.features.cards.data.WalletCardAccountRelationshipData;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.web.Utils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public class WalletCardAccount implements Serializable {
	private String walletCardAccountId;
	private Date createdAt;
	private Date updatedAt;
	/**
	 * Boxed, so it can be null as well as true or false.
	 */
	private Boolean active;
	private String primaryVirtualWalletCardId;
	private String primaryPhysicalWalletCardId;
	/**
	 * Raw JSON text, parsed on demand into relationshipData.
	 */
	private String expenseRelationshipData;
	// Populated by getter
	private WalletCardAccountRelationshipData relationshipData;
	private String topUpFundingSourceId;
	private Date userPausedAt;
	private Date pinSetAt;

	/**
	 * Leaves all fields null, including the cached relationship data.
	 */
	public WalletCardAccount() {

	}

	public Boolean getActive() {
		return active;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public String getExpenseRelationshipData() {
		return expenseRelationshipData;
	}

	public Date getPinSetAt() {
		return pinSetAt;
	}

	public String getPrimaryPhysicalWalletCardId() {
		return primaryPhysicalWalletCardId;
	}

	public String getPrimaryVirtualWalletCardId() {
		return primaryVirtualWalletCardId;
	}

	/**
	 * Parses expenseRelationshipData only while the cache is null. A null string leaves the cache
	 * empty and returns null. A parse failure is recorded to Crashlytics and also returns null, so
	 * either way the next call tries again. Once parsed, the cached object is returned even if
	 * setExpenseRelationshipData later changes the text.
	 */
	public WalletCardAccountRelationshipData getRelationshipData() {
		if (relationshipData == null) {
			// The anonymous subclass keeps the generic type for Jackson to read.
			TypeReference<WalletCardAccountRelationshipData> relDataRef = new TypeReference<WalletCardAccountRelationshipData>() {};

			try {
				if (getExpenseRelationshipData() != null) {
					relationshipData = Utils.getSharedMapper().readValue(getExpenseRelationshipData(), relDataRef);
				}
			} catch (JsonProcessingException jpe) {
				FirebaseCrashlytics.getInstance().recordException(jpe);
				return null;
			}
		}

		return relationshipData;
	}

	public String getTopUpFundingSourceId() {
		return topUpFundingSourceId;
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

	/**
	 * Returns false when the wallet_cards_physical feature is off, the primary physical card id is
	 * null or empty, or DataManager has no card for that id. Otherwise it returns true only for
	 * status pending_fulfillment or pending_activation. For example, a card with status active
	 * gives false.
	 */
	public boolean physicalCardNeedsActivation(FeatureAvailability featureAvailability, DataManager dataManager) {
		if (!featureAvailability.isSimpleFeatureEnabled("wallet_cards_physical") ||
				TextUtils.isEmpty(primaryPhysicalWalletCardId)) {
			return false;
		}

		var primaryPhysicalCard = dataManager.getWalletCardById(primaryPhysicalWalletCardId);
		if (primaryPhysicalCard == null) {
			return false;
		}

		// Objects.equals lets a null status compare without throwing; a null status gives false.
		return Objects.equals(primaryPhysicalCard.getStatus(), "pending_fulfillment") || Objects.equals(primaryPhysicalCard.getStatus(), "pending_activation");
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public void setExpenseRelationshipData(String expenseRelationshipData) {
		this.expenseRelationshipData = expenseRelationshipData;
	}

	public void setPinSetAt(Date pinSetAt) {
		this.pinSetAt = pinSetAt;
	}

	public void setPrimaryPhysicalWalletCardId(String primaryPhysicalWalletCardId) {
		this.primaryPhysicalWalletCardId = primaryPhysicalWalletCardId;
	}

	public void setPrimaryVirtualWalletCardId(String primaryVirtualWalletCardId) {
		this.primaryVirtualWalletCardId = primaryVirtualWalletCardId;
	}

	/**
	 * Bypasses parsing, and a non-null value set here is what getRelationshipData returns from
	 * then on.
	 */
	public void setRelationshipData(WalletCardAccountRelationshipData relationshipData) {
		this.relationshipData = relationshipData;
	}

	public void setTopUpFundingSourceId(String topUpFundingSourceId) {
		this.topUpFundingSourceId = topUpFundingSourceId;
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

	/**
	 * Sets only the account id; relationship data stays unparsed until first requested.
	 */
	public WalletCardAccount(String walletCardAccountId) {
		this.walletCardAccountId = walletCardAccountId;
	}

	public WalletCardAccount(String walletCardAccountId, Date createdAt, Date updatedAt, Boolean active,
							 String primaryVirtualWalletCardId, String primaryPhysicalWalletCardId, String expenseRelationshipData,
							 String topUpFundingSourceId, Date userPausedAt, Date pinSetAt) {
		this.walletCardAccountId = walletCardAccountId;
		this.createdAt = createdAt;
		this.updatedAt = updatedAt;
		this.active = active;
		this.primaryVirtualWalletCardId = primaryVirtualWalletCardId;
		this.primaryPhysicalWalletCardId = primaryPhysicalWalletCardId;
		this.expenseRelationshipData = expenseRelationshipData;
		this.topUpFundingSourceId = topUpFundingSourceId;
		this.userPausedAt = userPausedAt;
		this.pinSetAt = pinSetAt;
	}
}
