/*
 * Wraps a SharedPreferences.Editor so that keys and values are encrypted with AESCrypt under one
 * password before they reach the wrapped editor. Each typed put turns its value into a string,
 * tags it with a DataType postfix and hands it to putEncryptedKeyValue, which encrypts both parts
 * and writes them as a string entry. apply, commit and clear go straight to the wrapped editor,
 * and each mutator returns this so calls can be chained.
 */
package com.microblink.core.internal;

import android.content.SharedPreferences;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.AESCrypt;

import java.util.Set;

import timber.log.Timber;

@Keep
public final class EncryptedEditor implements SharedPreferences.Editor {

    private final String password;

    @NonNull
    private final SharedPreferences.Editor editor;

    public EncryptedEditor(@NonNull SharedPreferences.Editor editor, @NonNull String password) {
        this.editor = editor;
        this.password = password;
    }

    /**
     * The key is always encrypted, but a null or empty value is written as null instead of being
     * encrypted.
     */
    private void putEncryptedKeyValue(@NonNull String key, @Nullable String value) {
        try {
            String encryptedValue = !StringUtils.isNullOrEmpty(value)
                    ? AESCrypt.encrypt(password, value)
                    : null;
            String encryptedKey = AESCrypt.encrypt(password, key);
            editor.putString(encryptedKey, encryptedValue);
        } catch (Throwable error) {
            // Any failure, including one from encryption, is logged and swallowed, so nothing is
            // written for this key and the caller still gets the editor back.
            Timber.e(error);
        }
    }

    @Override
    public void apply() {
        editor.apply();
    }

    @Override
    public SharedPreferences.Editor clear() {
        editor.clear();
        return this;
    }

    @Override
    public boolean commit() {
        return editor.commit();
    }

    @Override
    public SharedPreferences.Editor putBoolean(String s, boolean b) {
        // The postfix records which DataType the stored string came from; true, for example, is
        // stored as "true" plus the BOOLEAN postfix before encryption.
        final String value = DataType.BOOLEAN.appendTypePostfix(Boolean.toString(b));
        putEncryptedKeyValue(s, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putFloat(String s, float v) {
        final String value = DataType.FLOAT.appendTypePostfix(Float.toString(v));
        putEncryptedKeyValue(s, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putInt(String s, int i) {
        final String value = DataType.INT.appendTypePostfix(Integer.toString(i));
        putEncryptedKeyValue(s, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putLong(String s, long l) {
        final String value = DataType.LONG.appendTypePostfix(Long.toString(l));
        putEncryptedKeyValue(s, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putString(String s, @Nullable String s1) {
        // An empty string gets no postfix and ends up stored as null, the same as a null value.
        final String value = !StringUtils.isNullOrEmpty(s1)
                ? DataType.STRING.appendTypePostfix(s1)
                : null;
        putEncryptedKeyValue(s, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putStringSet(String s, @Nullable Set<String> set) {
        // Always throws, so callers must not store string sets through this editor.
        throw new RuntimeException("putStringSet is not supported for encryption");
    }

    @Override
    public SharedPreferences.Editor remove(String key) {
        try {
            // Both the plain key and its encrypted form are removed. The receiver call runs before
            // its argument is evaluated, so the plain removal is already queued even if encryption
            // then throws.
            editor.remove(key)
                    .remove(AESCrypt.encrypt(password, key));
        } catch (Throwable error) {
            Timber.e(error);
        }
        return this;
    }
}
