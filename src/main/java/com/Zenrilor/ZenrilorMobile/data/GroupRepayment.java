/*
 * Describes one repayment within a group: an amount in a currency, with two person ids. It shares
 * the Balance accessors with GroupMemberBalance and can be passed through a Parcel. All six fields
 * travel in a fixed order and come back as a new plain object.
 */
package com.Zenrilor.ZenrilorMobile.data;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupRepayment implements Balance, Parcelable {

    private Long id;
    /**
     * Boxed like the ids, so a null amount survives parcelling through writeValue and readValue.
     */
    private Double amount;
    private String currencyCode;
    private Long groupId;
    private Long fromPersonId;
    private Long toPersonId;

    public GroupRepayment() {
    }

    public GroupRepayment(Long id) {
        this.id = id;
    }

    public GroupRepayment(Long id, Double amount, String currencyCode, Long groupId, Long fromPersonId, Long toPersonId) {
        this.id = id;
        this.amount = amount;
        this.currencyCode = currencyCode;
        this.groupId = groupId;
        this.fromPersonId = fromPersonId;
        this.toPersonId = toPersonId;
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

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getFromPersonId() {
        return fromPersonId;
    }

    public void setFromPersonId(Long fromPersonId) {
        this.fromPersonId = fromPersonId;
    }

    public Long getToPersonId() {
        return toPersonId;
    }

    public void setToPersonId(Long toPersonId) {
        this.toPersonId = toPersonId;
    }

    public static final Creator<GroupRepayment> CREATOR = new Creator<GroupRepayment>() {
        @Override
        public GroupRepayment createFromParcel(Parcel in) {
            // Arguments are read in the order writeToParcel writes them: id, amount, currency
            // code, group id, then the two person ids. A null Long or Double written by writeValue
            // reads back as null.
            return new GroupRepayment((Long) in.readValue(null), (Double) in.readValue(null), in.readString(),
                    (Long) in.readValue(null), (Long) in.readValue(null), (Long) in.readValue(null));
        }

        @Override
        public GroupRepayment[] newArray(int size) {
            return new GroupRepayment[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field is written once, in the order the constructor call in CREATOR reads them
        // back.
        dest.writeValue(id);
        dest.writeValue(amount);
        dest.writeString(currencyCode);
        dest.writeValue(groupId);
        dest.writeValue(fromPersonId);
        dest.writeValue(toPersonId);
    }
}
