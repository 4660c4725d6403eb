/*
 * Holds one balance row: an amount in one currency, tied to a member through memberId.
 * GroupMember.getBalance fetches a member's rows through the balance DAO, and getPrimaryBalance
 * chooses among them by currency and absolute amount.
 */
package com.Zenrilor.ZenrilorMobile.data;

/**
 * Implements Balance, the set of amount and currency accessors it shares with GroupRepayment.
 */
public class GroupMemberBalance implements Balance  {

    private Long id;
    private Double amount;
    private String currencyCode;
    private Long memberId;

    public GroupMemberBalance() {
    }

    public GroupMemberBalance(Long id) {
        this.id = id;
    }

    public GroupMemberBalance(Long id, Double amount, String currencyCode, Long memberId) {
        this.id = id;
        this.amount = amount;
        this.currencyCode = currencyCode;
        this.memberId = memberId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Double getAmount() {
        return amount;
    }

    @Override
    public void setAmount(Double amount) {
        this.amount = amount;
    }

    @Override
    public String getCurrencyCode() {
        return currencyCode;
    }

    @Override
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

}
