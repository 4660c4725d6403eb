// Stand-in for the BlinkReceipt SDK's TaxMatch: a tax id (e.g. an Australian ABN) found on a receipt.
package com.microblink.internal.merchant;

public final class TaxMatch {
    private final String taxId;

    public TaxMatch(String taxId) {
        this.taxId = taxId;
    }

    public String taxId() { return taxId; }

    @Override public boolean equals(Object o) { return o instanceof TaxMatch && taxId.equals(((TaxMatch) o).taxId); }

    @Override public int hashCode() { return taxId.hashCode(); }

    @Override public String toString() { return "TaxMatch{" + taxId + '}'; }
}
