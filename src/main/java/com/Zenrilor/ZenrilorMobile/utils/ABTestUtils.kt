/*
 * Assigns a UUID to one variant of a weighted A/B test, and the same test name and UUID always
 * give the same variant. abTestAssignmentInteger hashes the test name joined to the lowercased
 * UUID with MD5 and keeps the first seven hex digits, giving a number from 0 to 0xFFFFFFF.
 * abTestCase lays the variants' weights end to end as ranges over that number and returns the
 * variant whose range holds it. TestCase checks at construction that its weights sum to 100 and
 * then routes lookups through abTestCase, and AssignmentTest is a concrete 60/30/10 split.
 */
package com.Zenrilor.ZenrilorMobile.utils

import java.math.BigInteger
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID

/**
 * Deterministic A/B test assignment based on an MD5 hash of the test name and a UUID.
 */
class ABTestUtils {

    companion object {
        const val TEST_NAME_FIRST_ASSIGNMENT = "first_assignment_test_salt"
        private const val TEST_NAME_SECOND_ASSIGNMENT = "second_assignment_test_salt"
        private const val TEST_NAME_THIRD_ASSIGNMENT = "third_assignment_test_salt"

        private const val ASSIGNMENT_INTEGER_MAX = 268435455 // 0xFFFFFFF Based on first 7 characters from MD5 hash.

        fun abTestAssignmentInteger(testName: String, uuid: UUID): Int {
            val md = MessageDigest.getInstance("MD5")
            val uuidStr = uuid.toString().lowercase(Locale.ROOT)
            val digest = md.digest("$testName$uuidStr".toByteArray())
            // BigInteger drops leading zero bytes, so padding back to 32 hex digits keeps the
            // first seven characters aligned with the start of the digest.
            val hashInt = BigInteger(1, digest).toString(16).padStart(32, '0')
            // The inclusive range 0..6 takes seven hex digits, so the result is at most 0xFFFFFFF
            // and always fits in an Int.
            return hashInt.substring(0..6).toInt(16)
        }

        fun <T> abTestCase(testName: String, uuid: UUID, vararg variants: Pair<T, Int>): T {

            val assignmentBin = abTestAssignmentInteger(testName, uuid)

            var startRange = 0
            for ((variant, weight) in variants) {
                // For the 60/30/10 split the unit is 268435455 / 100 = 2684354, so A covers 0
                // until 161061241, B runs until 241591862 and C runs until 268435403.
                val endRange = startRange + 1 + weight * (ASSIGNMENT_INTEGER_MAX / 100)
                if (startRange <= assignmentBin && assignmentBin < endRange) {
                    return variant
                }
                startRange = endRange
            }

            // Values past the last range (268435403..268435455 in the 60/30/10 case) fall back to
            // the last variant, and an empty variants array throws here.
            return variants.last().first
        }
    }

    abstract class TestCase<T>(val testName: String, private vararg val variants: Pair<T, Int>) {

        init {
            // Only the sum is checked, so a negative weight or a zero weight is accepted as long
            // as the total is 100.
            val totalWeight = variants.fold(0) { total, pair -> total + pair.second }
            if (totalWeight != 100) {
                throw IllegalArgumentException("AB test variant weights must sum to 100, got $totalWeight")
            }
        }

        fun variant(uuid: UUID): T {
            return abTestCase(testName, uuid, *variants)
        }

        abstract fun variantName(variant: T): String

    }

    class AssignmentTest : TestCase<AssignmentTest.Variant>(
        TEST_NAME_THIRD_ASSIGNMENT,
        Variant.A to 60,
        Variant.B to 30,
        Variant.C to 10
    ) {
        enum class Variant {
            A, B, C
        }

        override fun variantName(variant: Variant): String {
            return when (variant) {
                Variant.A -> "variant_A"
                Variant.B -> "variant_B"
                Variant.C -> "variant_C"
            }
        }
    }

}
