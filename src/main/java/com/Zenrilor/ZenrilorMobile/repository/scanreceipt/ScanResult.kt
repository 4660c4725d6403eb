/*
 * Pairs scan data with the level it was scanned at; Parcelize generates the Parcelable code.
 */
package com.Zenrilor.ZenrilorMobile.repository.scanreceipt

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ScanResult(val scanLevel: ReceiptScanLevel, val data: ReceiptScanResultData) : Parcelable
