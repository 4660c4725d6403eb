/*
 * Carries one list of BillerAccount objects as a bean with a getter and setter, storing the list
 * it is given without copying or checks.
 */
package com.Zenrilor.ZenrilorMobile.data;

import java.util.ArrayList;

public class BillerAccountsWrapper
{
    private ArrayList<BillerAccount> billerAccounts;

    public ArrayList<BillerAccount> getBillerAccounts() {
        return billerAccounts;
    }

    public void setBillerAccounts(ArrayList<BillerAccount> billerAccounts) {
        this.billerAccounts = billerAccounts;
    }
}
