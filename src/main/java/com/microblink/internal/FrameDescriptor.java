/*
 * Describes one saved frame and round-trips that description through the frame's file name.
 * fileName joins receipt id, key, a nanoTime stamp, the rounded blur score, flags, rounded size,
 * index and screen flag with underscores. parse splits a name back apart, trying the ten-field
 * reader first and then a legacy reader that lacks the screen flag. Both readers find each field's
 * slot through frameDataSerializationOrder, so the order fileName writes and that array must
 * change together.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.FrameCharacteristics;
import com.microblink.core.Timberland;
import com.microblink.core.internal.IOUtils;

import java.io.File;
import java.util.Locale;
import java.util.Objects;

public final class FrameDescriptor {

    /**
     * parse tries these readers in array order and the first non-null result wins, so the
     * ten-field format is attempted before the legacy one.
     */
    private static final DescriptorDeserializer[] serializerDeserializers;
    /**
     * Maps a field constant to its slot in the underscore-split name. It is currently the
     * identity, matching the order fileName writes. Slot TIME holds the nanoTime stamp, and no
     * reader parses it.
     */
    private static final int[] frameDataSerializationOrder;
    private static final int RECEIPT_ID = 0;
    private static final int KEY = 1;
    private static final int TIME = 2;
    private static final int BLUR_SCORE = 3;
    private static final int BLURRY = 4;
    private static final int RECEIPT = 5;
    private static final int WIDTH = 6;
    private static final int HEIGHT = 7;
    private static final int INDEX = 8;
    private static final int IS_SCREEN = 9;

    static {
        serializerDeserializers = new DescriptorDeserializer[]{
                new DescriptorDeserializerImpl(),
                new LegacyDeserializerImpl()
        };

        frameDataSerializationOrder = new int[]{
                RECEIPT_ID,
                KEY,
                TIME,
                BLUR_SCORE,
                BLURRY,
                RECEIPT,
                WIDTH,
                HEIGHT,
                INDEX,
                IS_SCREEN
        };
    }

    private final float height;
    private final float width;
    private final float blurScore;
    private final boolean blurry;
    private final boolean receipt;
    private final boolean isScreen;
    @NonNull
    private final String receiptId;
    @NonNull
    private final String key;

    /**
     * Not a constructor argument: it stays 0 until index(int) sets it, and parsing sets it from
     * slot INDEX.
     */
    private int index;

    /**
     * Takes height before width, while the file name stores width before height; the readers pass
     * the parsed values in constructor order.
     */
    public FrameDescriptor(
            @NonNull final String key,
            final float height,
            final float width,
            final float blurScore,
            final boolean blurry,
            final boolean receipt,
            final boolean isScreen,
            @NonNull final String receiptId
    ) {
        this.key = key;
        this.height = height;
        this.width = width;
        this.blurScore = blurScore;
        this.blurry = blurry;
        this.receipt = receipt;
        this.receiptId = receiptId;
        this.isScreen = isScreen;
    }

    /**
     * Returns the first reader's non-null result, or null when every reader fails. The readers
     * catch and log their own exceptions, so a malformed name yields null rather than an
     * exception.
     */
    @Nullable
    public static FrameDescriptor parse(@NonNull final File file) {
        for (final DescriptorDeserializer d : serializerDeserializers) {
            final FrameDescriptor descriptor = d.parse(file);
            if (descriptor != null) {
                return descriptor;
            }
        }

        return null;
    }

    public float blurScore() {
        return blurScore;
    }

    public boolean blurry() {
        return blurry;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final FrameDescriptor that = (FrameDescriptor) o;

        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0. The field set
        // matches hashCode, so equal descriptors hash alike.
        return Float.compare(that.height, height) == 0 &&
                Float.compare(that.width, width) == 0 &&
                Float.compare(that.blurScore, blurScore) == 0 &&
                blurry == that.blurry &&
                receipt == that.receipt &&
                receiptId.equals(that.receiptId);
    }

    /**
     * Example: receiptId r1, key k, blurScore 12.6, blurry false, receipt true, width 1080, height
     * 1920, index 3 and isScreen false give r1_k_<nanoTime>_13_false_true_1080_1920_3_false,
     * followed by the extension. Score and size are rounded to whole numbers, so a parsed copy
     * reads 13.0 and need not equal its writer. Readers split on underscores, so receiptId and key
     * must contain none for each field to land in its slot.
     */
    @NonNull
    public String fileName(@NonNull final FrameCharacteristics characteristics) {
        return receiptId() + "_" +
                key() + "_" +
                System.nanoTime() + "_" +
                String.format(Locale.US, "%.0f", blurScore) + "_" +
                blurry + "_" +
                receipt + "_" +
                String.format(Locale.US, "%.0f", width) + "_" +
                String.format(Locale.US, "%.0f", height) + "_" +
                String.format(Locale.US, "%d", index) + "_" +
                isScreen +
                characteristics.toExtension();
    }

    @Override
    public int hashCode() {
        // key, index and isScreen are left out.
        return Objects.hash(height, width, blurScore, blurry, receipt, receiptId);
    }

    public float height() {
        return height;
    }

    public int index() {
        return index;
    }

    public boolean isScreen() {
        return isScreen;
    }

    @NonNull
    public String key() {
        return key;
    }

    public boolean receipt() {
        return receipt;
    }

    @NonNull
    public String receiptId() {
        return receiptId;
    }

    @Override
    public String toString() {
        return "FrameDescriptor{" +
                "height=" + height +
                ", width=" + width +
                ", blurScore=" + blurScore +
                ", blurry=" + blurry +
                ", receipt=" + receipt +
                ", isScreen=" + isScreen +
                ", receiptId='" + receiptId + '\'' +
                ", key='" + key + '\'' +
                ", index=" + index +
                '}';
    }

    public float width() {
        return width;
    }

    /**
     * Mutates this instance and returns it for chaining. index is outside equals and hashCode, so
     * changing it does not disturb hash-based collections.
     */
    @NonNull
    public FrameDescriptor index(final int index) {
        this.index = index;
        return this;
    }

    /**
     * Reader contract: return a descriptor, or null when the name does not fit this format.
     */
    private interface DescriptorDeserializer {
        @Nullable
        FrameDescriptor parse(@NonNull final File file);
    }

    private static class DescriptorDeserializerImpl implements DescriptorDeserializer {
        private DescriptorDeserializerImpl() {
        }

        @Nullable
        @Override
        public FrameDescriptor parse(@NonNull final File file) {
            try {
                final String[] metadata = IOUtils.fileNameWithoutExtension(file).split("_");

                // Arguments are evaluated left to right. A nine-field legacy name reaches slot
                // IS_SCREEN and throws ArrayIndexOutOfBoundsException, which the catch turns into
                // null, so parse moves on to the legacy reader. Boolean.parseBoolean never throws
                // and reads any text other than true (in any case) as false, so only missing slots
                // and bad numbers fail.
                return new FrameDescriptor(
                        metadata[frameDataSerializationOrder[KEY]],
                        Float.parseFloat(metadata[frameDataSerializationOrder[HEIGHT]]),
                        Float.parseFloat(metadata[frameDataSerializationOrder[WIDTH]]),
                        Float.parseFloat(metadata[frameDataSerializationOrder[BLUR_SCORE]]),
                        Boolean.parseBoolean(metadata[frameDataSerializationOrder[BLURRY]]),
                        Boolean.parseBoolean(metadata[frameDataSerializationOrder[RECEIPT]]),
                        Boolean.parseBoolean(metadata[frameDataSerializationOrder[IS_SCREEN]]),
                        metadata[frameDataSerializationOrder[RECEIPT_ID]]
                ).index(
                        Integer.parseInt(metadata[frameDataSerializationOrder[INDEX]])
                );
            } catch (final Exception e) {
                Timberland.e(e);
            }

            return null;
        }
    }

    // Older file names carry no screen flag
    private static class LegacyDeserializerImpl implements DescriptorDeserializer {
        private LegacyDeserializerImpl() {
        }

        @Nullable
        @Override
        public FrameDescriptor parse(@NonNull final File file) {
            try {
                final String[] metadata = IOUtils.fileNameWithoutExtension(file).split("_");

                // Reads the same first nine slots as the ten-field reader, with isScreen fixed to
                // false. A ten-field name would also parse here, but parse only reaches this
                // reader after the other has failed.
                return new FrameDescriptor(
                        metadata[frameDataSerializationOrder[KEY]],
                        Float.parseFloat(metadata[frameDataSerializationOrder[HEIGHT]]),
                        Float.parseFloat(metadata[frameDataSerializationOrder[WIDTH]]),
                        Float.parseFloat(metadata[frameDataSerializationOrder[BLUR_SCORE]]),
                        Boolean.parseBoolean(metadata[frameDataSerializationOrder[BLURRY]]),
                        Boolean.parseBoolean(metadata[frameDataSerializationOrder[RECEIPT]]),
                        false,
                        metadata[frameDataSerializationOrder[RECEIPT_ID]]
                ).index(
                        Integer.parseInt(metadata[frameDataSerializationOrder[INDEX]])
                );
            } catch (final Exception e) {
                Timberland.e(e);
            }
            return null;
        }
    }
}
