/*
 * Gathers which receipt fields a scan should look for. A builder holds one boolean flag per field,
 * and build turns the flags that are true into a list of option values inside a Serializable
 * instance. Setters may be called in any order and any number of times before build. Build reads
 * the current flags and makes a fresh list on each call, so later setter calls leave earlier
 * results unchanged.
 */
package com.microblink.camera.ui

import androidx.annotation.Keep
import com.microblink.camera.ui.internal.ScanCharacteristicsOption
import java.io.Serializable

/**
 * The private constructor means instances come only from Builder.build.
 */
@Keep
class ScanCharacteristics private constructor(
    items: List<ScanCharacteristicsOption>
) : Serializable {

    /**
     * Options appear in the fixed order build checks them, not the order the setters were called;
     * the list is empty when no flag was set.
     */
    @get:JvmName("items")
    val items: List<ScanCharacteristicsOption>

    init {
        this.items = items
    }

    class Builder {

        /**
         * Every flag starts false, so a field whose setter is never called is left out.
         */
        private var date: Boolean = false
        private var total: Boolean = false
        private var merchant: Boolean = false
        private var subtotal: Boolean = false
        private var taxes: Boolean = false
        private var time: Boolean = false
        private var storeAddress: Boolean = false
        private var storeCity: Boolean = false
        private var storeCountry: Boolean = false
        private var storeState: Boolean = false
        private var storeZip: Boolean = false
        private var storePhone: Boolean = false

        /**
         * Each setter overwrites its flag, so the last call wins, and returns this builder for
         * chaining.
         */
        fun date(date: Boolean): Builder {
            this.date = date
            return this
        }

        fun total(total: Boolean): Builder {
            this.total = total
            return this
        }

        fun merchant(merchant: Boolean): Builder {
            this.merchant = merchant
            return this
        }

        fun subtotal(subtotal: Boolean): Builder {
            this.subtotal = subtotal
            return this
        }

        fun taxes(taxes: Boolean): Builder {
            this.taxes = taxes
            return this
        }

        fun time(time: Boolean): Builder {
            this.time = time
            return this
        }

        fun storeAddress(storeAddress: Boolean): Builder {
            this.storeAddress = storeAddress
            return this
        }

        fun storeCity(storeCity: Boolean): Builder {
            this.storeCity = storeCity
            return this
        }

        fun storeCountry(storeCountry: Boolean): Builder {
            this.storeCountry = storeCountry
            return this
        }

        fun storeState(storeState: Boolean): Builder {
            this.storeState = storeState
            return this
        }

        fun storeZip(storeZip: Boolean): Builder {
            this.storeZip = storeZip
            return this
        }

        fun storePhone(storePhone: Boolean): Builder {
            this.storePhone = storePhone
            return this
        }

        fun build() : ScanCharacteristics {
            // A new list on each call keeps instances built from one builder independent of each
            // other.
            var options : MutableList<ScanCharacteristicsOption> = mutableListOf()

            // Flags are tested in this fixed sequence; for example, storeZip(true), date(true) and
            // taxes(true) give [DATE, TAXES, STORE_ZIP].
            if(date) {
                options.add(ScanCharacteristicsOption.DATE)
            }
            if(total) {
                options.add(ScanCharacteristicsOption.TOTAL)
            }
            if(merchant) {
                options.add(ScanCharacteristicsOption.MERCHANT)
            }
            if(subtotal) {
                options.add(ScanCharacteristicsOption.SUBTOTAL)
            }
            if(taxes) {
                options.add(ScanCharacteristicsOption.TAXES)
            }
            if(time) {
                options.add(ScanCharacteristicsOption.TIME)
            }
            if(storeAddress) {
                options.add(ScanCharacteristicsOption.STORE_ADDRESS)
            }
            if(storeCity) {
                options.add(ScanCharacteristicsOption.STORE_CITY)
            }
            if(storeCountry) {
                options.add(ScanCharacteristicsOption.STORE_COUNTRY)
            }
            if(storeState) {
                options.add(ScanCharacteristicsOption.STORE_STATE)
            }
            if(storeZip) {
                options.add(ScanCharacteristicsOption.STORE_ZIP)
            }
            if(storePhone) {
                options.add(ScanCharacteristicsOption.STORE_PHONE)
            }

            return ScanCharacteristics(options)
        }
    }
}
