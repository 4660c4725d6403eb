/*
 * Holds the outcome of one merchant lookup: the chosen merchant, candidates for a phone lookup,
 * and phone lookup results keyed by string. Every field is public and nullable. toString leaves
 * the map out.
 */
package com.microblink.internal.merchant;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Map;

public class MerchantDetection
{
    @Nullable
    public MerchantResult merchantResult;

    @Nullable
    public ArrayList<MerchantResult> candidateForPhoneLookup;

    @Nullable
    public Map<String, MerchantResult> phoneLookupMap;

    @NonNull
    @Override
    public String toString()
    {
        return "MerchantDetection{" +
                "merchantResult=" + merchantResult +
                ", candidateForPhoneLookup=" + candidateForPhoneLookup +
                '}';
    }
}
