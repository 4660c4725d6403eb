/*
 * Holds one stored money movement and keeps its type and status as raw strings. getFlowType and
 * getFlowStatus turn those strings into the Type and Status enums, and any unrecognised string
 * becomes UNKNOWN. A local row id sits beside a separate fundsFlowId string. update matches on
 * fundsFlowId to reuse an existing row id before writing through the session.
 */
package com.Zenrilor.ZenrilorMobile.data;

import com.Zenrilor.ZenrilorMobile.db.DaoSession;

import java.util.Date;

public class FundsFlow {

    public static final String DIRECTION_INBOUND = "inbound";

    /**
     * Local row id, distinct from fundsFlowId; update fills it from an already stored row with the
     * same fundsFlowId.
     */
    private Long id;
    private String fundsFlowId;
    /**
     * Type and status stay as received; each call to the enum getters below maps them again.
     */
    private String type;
    private String status;
    private java.util.Date createdAt;
    private java.util.Date completedAt;
    private Double amount;
    private String currencyCode;
    private String title;
    private String subTitle;
    private Long imageDataUserId;
    private Long expenseId;
    private String direction;

    public enum Type {
        ACH_WITHDRAWAL("ach_withdrawal"),
        ACH_DEPOSIT("ach_deposit"),
        ACH_DEPOSIT_RETURN("ach_deposit_return"),
        ACH_WITHDRAWAL_RETURN("ach_withdrawal_return"),
        SWP_PAYMENT("swp_payment"),
        PROMOTION("promotion"),
        DEBIT_CARD_WITHDRAWAL("debit_card_withdrawal"),
        DEBIT_CARD_DEPOSIT("debit_card_deposit"),
        PAYMENT_REVERSAL("payment_reversal"),
        WALLET_CARD_TRANSACTION("wallet_card_transaction"),
        WALLET_CARD_TOP_UP("wallet_card_top_up"),
        UNKNOWN("unknown");

        public final String type;

        Type(String type) {
            this.type = type;
        }

        /**
         * Linear scan comparing on each constant's string. Null or unrecognised input gives
         * UNKNOWN: for example, "ach_deposit" gives ACH_DEPOSIT while "wire" gives UNKNOWN.
         */
        public static Type from(String typeDisliked) {
            Type result = UNKNOWN;
            for (int i = 0; i < Type.values().length; i++) {
                Type item = Type.values()[i];
                if (item.type.equals(typeDisliked)) {
                    result = item;
                    break;
                }
            }
            return result;
        }

        /**
         * True for every type except PROMOTION, PAYMENT_REVERSAL, WALLET_CARD_TOP_UP and UNKNOWN.
         * A type string the enum does not know therefore maps to UNKNOWN and gets false. The boxed
         * result is never null.
         */
        public static Boolean usesFlowAvatars(Type type) {
            return type != PROMOTION
                    && type != PAYMENT_REVERSAL
                    && type != UNKNOWN
                    && type != WALLET_CARD_TOP_UP;
        }
    }

    public enum Status {
        UNKNOWN("unknown"),
        IN_PROGRESS("in_progress"),
        PREPARING("preparing"),
        CANCELED("canceled"),
        EXPIRED("expired"),
        FAILED("failed"),
        COMPLETED("completed"),;

        public final String flowStatus;

        Status(String flowStatus) {
            this.flowStatus = flowStatus;
        }

        /**
         * Same fallback as Type.from: null or unlisted strings, including a different case such as
         * "Completed", map to UNKNOWN.
         */
        public static Status from(String flowStatus) {
            Status result = UNKNOWN;
            for (Status status : Status.values()) {
                if (status.flowStatus.equals(flowStatus)) {
                    result = status;
                    break;
                }
            }
            return result;
        }
    }

    public FundsFlow() {
    }

    public FundsFlow(Long id) {
        this.id = id;
    }

    public FundsFlow(Long id, String fundsFlowId, String type, String status, java.util.Date createdAt, java.util.Date completedAt, Double amount, String currencyCode, String title, String subTitle, Long imageDataUserId, Long expenseId, String direction) {
        this.id = id;
        this.fundsFlowId = fundsFlowId;
        this.type = type;
        this.status = status;
        this.createdAt = createdAt;
        this.completedAt = completedAt;
        this.amount = amount;
        this.currencyCode = currencyCode;
        this.title = title;
        this.subTitle = subTitle;
        this.imageDataUserId = imageDataUserId;
        this.expenseId = expenseId;
        this.direction = direction;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFundsFlowId() {
        return this.fundsFlowId;
    }

    public void setFundsFlowId(String fundsFlowId) {
        this.fundsFlowId = fundsFlowId;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public java.util.Date getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(java.util.Date createdAt) {
        this.createdAt = createdAt;
    }

    public java.util.Date getCompletedAt() {
        return this.completedAt;
    }

    public void setCompletedAt(java.util.Date completedAt) {
        this.completedAt = completedAt;
    }

    public Double getAmount() {
        return this.amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * Nothing is cached, so a later setType shows up on the next call.
     */
    public Type getFlowType() {
        return FundsFlow.Type.from(getType());
    }

    public Status getFlowStatus() {
        return FundsFlow.Status.from(getStatus());
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public Long getImageDataUserId() {
        return this.imageDataUserId;
    }

    public void setImageDataUserId(Long imageDataUserId) {
        this.imageDataUserId = imageDataUserId;
    }

    public Long getExpenseId() {
        return this.expenseId;
    }

    public void setExpenseId(Long expenseId) {
        this.expenseId = expenseId;
    }

    public String getDirection() {
        return this.direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    /**
     * Finds a stored flow with the same fundsFlowId and copies its row id onto this object, so
     * insertOrReplace overwrites that row instead of adding a second one. Every stored flow is
     * loaded and scanned. With no match, id keeps whatever value it already had; with several
     * matches, the last one's id wins.
     */
    public void update(DaoSession session) {
        for (FundsFlow flow : session.getFundsFlowDao().loadAll()) {
            if (flow.fundsFlowId.equals(this.fundsFlowId)) {
                this.id = flow.id;
            }
        }

        session.insertOrReplace(this);
    }
}
