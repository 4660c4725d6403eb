package com.microblink.core.internal;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

/**
 * An enum for data type
 */
@Keep
public enum DataType {
    /**
     * Each postfix is "_" followed by the identifier, e.g. "_BOOL". parseType relies on that
     * shape.
     */
    BOOLEAN(TypeIdentifiers.BOOL_POSTFIX),
    FLOAT(TypeIdentifiers.FLOAT_POSTFIX),
    INT(TypeIdentifiers.INT_POSTFIX),
    LONG(TypeIdentifiers.LONG_POSTFIX),
    STRING(TypeIdentifiers.STR_POSTFIX);

    // Postfix appended to keys of this data type.
    final String postfix;

    /**
     * All instances are created statically
     * @param postfix is a data type postfix used with corresponding value in {@link #parseType(String)}.
     * Each time we want to parse a data type we have to know
     * specific postfix to remove it from the value.
     */
    DataType(@NonNull String postfix) {
        this.postfix = postfix;
    }

    /**
     * Parse a typed value to a type-key pair.
     *
     * @param value Value string ending with a type postfix.
     * @return Type-key pair, or {@code null} if the type is unknown.
     */
    @Nullable
    public static Pair<DataType, String> parseType(@NonNull String value) {
        // Only the text after the last underscore is the identifier, and matching is
        // case-sensitive. Example: "a_b_INT" gives (INT, "a_b"), while "price_float" gives null.
        String[] parts = value.split("_");
        int length = parts.length;
        String typeIdentifier = parts[length - 1];

        // Switch on the type identifier and return the Data type pair for that identifier.
        switch (typeIdentifier) {
            case TypeIdentifiers.STR_ID:
                // The matched identifier is the last "_"-separated part, so the value ends with
                // the full postfix and cutting its length leaves the key.
                return new Pair<>(DataType.STRING, TypeIdentifiers.removePostfixFromValue(DataType.STRING, value));
            case TypeIdentifiers.INT_ID:
                return new Pair<>(DataType.INT, TypeIdentifiers.removePostfixFromValue(DataType.INT, value));
            case TypeIdentifiers.FLOAT_ID:
                return new Pair<>(DataType.FLOAT, TypeIdentifiers.removePostfixFromValue(DataType.FLOAT, value));
            case TypeIdentifiers.BOOL_ID:
                return new Pair<>(DataType.BOOLEAN, TypeIdentifiers.removePostfixFromValue(DataType.BOOLEAN, value));
            case TypeIdentifiers.LONG_ID:
                return new Pair<>(DataType.LONG, TypeIdentifiers.removePostfixFromValue(DataType.LONG, value));
        }

        // If unknown type, return `null`.
        return null;
    }

    /**
     * Append the postfix to the given {@code value}.
     *
     * @param value Value to append postfix to.
     * @return Value with postfix appended.
     */
    public String appendTypePostfix(@NonNull String value) {
        // This is the inverse of parseType: "price" becomes "price_FLOAT", which parses back to
        // (FLOAT, "price").
        return value + this.postfix;
    }

    /**
     * Private constants here stay readable to the enclosing enum, because Java allows access to
     * private members of nested classes.
     */
    @Keep
    public static class TypeIdentifiers {

        /**
         * String data type identifier
         */
        private static final String STR_ID = "STR";

        /**
         * Integer data type identifier
         */
        private static final String INT_ID = "INT";

        /**
         * Float data type identifier
         */
        private static final String FLOAT_ID = "FLOAT";

        /**
         * Boolean data type identifier
         */
        private static final String BOOL_ID = "BOOL";

        /**
         * Separator before the type identifier
         */
        private static final String PREFIX = "_";

        /**
         * Long data type identifier
         */
        private static final String LONG_ID = "LONG";

        /**
         * String data type postfix
         */
        private static final String STR_POSTFIX = PREFIX + STR_ID;

        /**
         * Integer data type postfix
         */
        private static final String INT_POSTFIX = PREFIX + INT_ID;

        /**
         * Float data type postfix
         */
        private static final String FLOAT_POSTFIX = PREFIX + FLOAT_ID;

        /**
         * Boolean data type postfix
         */
        private static final String BOOL_POSTFIX = PREFIX + BOOL_ID;

        /**
         * Long data type postfix
         */
        private static final String LONG_POSTFIX = PREFIX + LONG_ID;

        private TypeIdentifiers() {
        }

        /**
         * Utility method to remove the type postfix from the key
         *
         * @param dataType The type of the key from the key type pair
         * @param key Key name with type postfix
         * @return The postfix-less key name
         */
        private static String removePostfixFromValue(DataType dataType, String key) {
            switch (dataType) {
                case INT:
                    return key.substring(0, key.length() - INT_POSTFIX.length());
                case FLOAT:
                    return key.substring(0, key.length() - FLOAT_POSTFIX.length());
                case STRING:
                    return key.substring(0, key.length() - STR_POSTFIX.length());
                case BOOLEAN:
                    return key.substring(0, key.length() - BOOL_POSTFIX.length());
                case LONG:
                    return key.substring(0, key.length() - LONG_POSTFIX.length());
            }
            // All five constants have a case, so this is reached only for a constant without one.
            return null;
        }
    }
}
