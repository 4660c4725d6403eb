/*
 * Bundles user biller data with lists of billers, biller accounts, banks and bank accounts, so
 * that one object carries them all together. Each field is a plain property: setters store the
 * given list reference as is and getters return it. Fields therefore stay null until set, and
 * changes to a returned list show through.
 */
package com.Zenrilor.ZenrilorMobile.data;

import java.util.ArrayList;

public class BillersMainDataWrapper
{
    private UserBillerData userBillerData;
    private ArrayList<Biller> billers;
    private ArrayList<BillerAccount> billerAccounts;
    private ArrayList<Bank> banks;
    private ArrayList<BankAccount> bankAccounts;

    public UserBillerData getUserBillerData() {
        return userBillerData;
    }

    public void setUserBillerData(UserBillerData userBillerData) {
        this.userBillerData = userBillerData;
    }

    public ArrayList<Biller> getBillers() {
        return billers;
    }

    public void setBillers(ArrayList<Biller> billers) {
        this.billers = billers;
    }

    public ArrayList<BillerAccount> getBillerAccounts() {
        return billerAccounts;
    }

    public void setBillerAccounts(ArrayList<BillerAccount> billerAccounts) {
        this.billerAccounts = billerAccounts;
    }

    public ArrayList<Bank> getBanks() {
        return banks;
    }

    public void setBanks(ArrayList<Bank> banks) {
        this.banks = banks;
    }

    public ArrayList<BankAccount> getBankAccounts() {
        return bankAccounts;
    }

    public void setBankAccounts(ArrayList<BankAccount> bankAccounts) {
        this.bankAccounts = bankAccounts;
    }
}
