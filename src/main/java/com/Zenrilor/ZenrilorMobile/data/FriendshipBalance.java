/*
 * Data holder for one balance amount in one currency, tied to a friendship by friendshipId,
 * exposing amount and currency through the Balance interface.
 */
package com.Zenrilor.ZenrilorMobile.data;

public class FriendshipBalance implements Balance{

    private Long id;
    /**
     * Boxed, so it may be null until set.
     */
    private Double amount;
    private String currencyCode;
    private Long friendshipId;

    public FriendshipBalance() {
    }

    public FriendshipBalance(Long id) {
        this.id = id;
    }

    public FriendshipBalance(Long id, Double amount, String currencyCode, Long friendshipId) {
        this.id = id;
        this.amount = amount;
        this.currencyCode = currencyCode;
        this.friendshipId = friendshipId;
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

    public Long getFriendshipId() {
        return friendshipId;
    }

    public void setFriendshipId(Long friendshipId) {
        this.friendshipId = friendshipId;
    }

    @Override
    public String toString(){
        // Joins code and amount with no separator, e.g. "EUR" and 12.5 give "EUR12.5"; a null
        // field shows as "null".
        return currencyCode + amount;
    }

}
