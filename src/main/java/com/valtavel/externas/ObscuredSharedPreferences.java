/*
 * Each write turns the value into text, encrypts it with a fresh IV and stores the Base64 of IV
 * plus ciphertext under the plain key; each read decrypts that and parses it back. Typed puts and
 * gets all go through putString and getString, so the underlying file holds only strings. The key
 * is derived once in the constructor and shared by the Editor inner class and both cipher helpers.
 */
package com.valtavel.externas;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * SharedPreferences wrapper that stores every value encrypted (AES with a key bound to the app's
 * package), so no value can be read as itself in the file. Keys are kept as given, so every wrapper
 * over the same file reads what another one wrote.
 */
public class ObscuredSharedPreferences implements SharedPreferences {

    private final SharedPreferences delegate;
    private final SecretKeySpec key;

    public ObscuredSharedPreferences(Context context, SharedPreferences delegate) {
        this.delegate = delegate;
        try {
            // The key is the first 16 bytes of SHA-256 over a fixed prefix plus the package name,
            // an AES-128 key. The same package always yields the same key, so values read back
            // across restarts.
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest(("ObscuredSharedPreferences:" + context.getPackageName()).getBytes(StandardCharsets.UTF_8));
            key = new SecretKeySpec(hash, 0, 16, "AES");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public class Editor implements SharedPreferences.Editor {
        /**
         * Each edit() call gets its own delegate editor; its puts collect there until commit or
         * apply.
         */
        private final SharedPreferences.Editor delegateEditor = delegate.edit();

        @Override
        public Editor putString(String k, String value) {
            // A null value stays null, because encrypt returns null for it.
            delegateEditor.putString(k, encrypt(value));
            return this;
        }

        @Override
        public Editor putStringSet(String k, Set<String> values) {
            Set<String> encrypted = new HashSet<String>();
            // Each member is encrypted on its own with its own IV; a null set makes this loop
            // throw.
            for (String value : values) encrypted.add(encrypt(value));
            delegateEditor.putStringSet(k, encrypted);
            return this;
        }

        @Override
        public Editor putInt(String k, int value) { return putString(k, Integer.toString(value)); }

        @Override
        public Editor putLong(String k, long value) { return putString(k, Long.toString(value)); }

        @Override
        public Editor putFloat(String k, float value) { return putString(k, Float.toString(value)); }

        @Override
        public Editor putBoolean(String k, boolean value) { return putString(k, Boolean.toString(value)); }

        @Override
        public Editor remove(String k) {
            delegateEditor.remove(k);
            return this;
        }

        @Override
        public Editor clear() {
            delegateEditor.clear();
            return this;
        }

        @Override
        public boolean commit() { return delegateEditor.commit(); }

        @Override
        public void apply() { delegateEditor.apply(); }
    }

    @Override
    public Editor edit() { return new Editor(); }

    @Override
    public Map<String, ?> getAll() { return delegate.getAll(); }

    @Override
    public String getString(String k, String defValue) {
        // Reads with a null default, so a missing key returns defValue and skips decryption.
        String stored = delegate.getString(k, null);
        return stored == null ? defValue : decrypt(stored);
    }

    @Override
    public Set<String> getStringSet(String k, Set<String> defValues) {
        Set<String> stored = delegate.getStringSet(k, null);
        if (stored == null) return defValues;
        Set<String> values = new HashSet<String>();
        for (String value : stored) values.add(decrypt(value));
        return values;
    }

    @Override
    public int getInt(String k, int defValue) {
        String value = getString(k, null);
        // A value stored under this key that is not a decimal int makes parseInt throw
        // NumberFormatException.
        return value == null ? defValue : Integer.parseInt(value);
    }

    @Override
    public long getLong(String k, long defValue) {
        String value = getString(k, null);
        return value == null ? defValue : Long.parseLong(value);
    }

    @Override
    public float getFloat(String k, float defValue) {
        String value = getString(k, null);
        return value == null ? defValue : Float.parseFloat(value);
    }

    @Override
    public boolean getBoolean(String k, boolean defValue) {
        String value = getString(k, null);
        // parseBoolean yields true only for "true", ignoring case; any other text gives false.
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    @Override
    public boolean contains(String k) { return delegate.contains(k); }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        delegate.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        delegate.unregisterOnSharedPreferenceChangeListener(listener);
    }

    // A fresh random IV goes in front of each ciphertext, so equal values are stored differently.
    private String encrypt(String value) {
        // Example: "5" pads to one 16-byte block, and with the 16-byte IV that makes 32 bytes,
        // which become 44 Base64 characters.
        if (value == null) return null;
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String decrypt(String stored) {
        try {
            byte[] in = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The first 16 decoded bytes are the IV that encrypt put in front.
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Text that is not Base64, is shorter than an IV, or was not written with this key
            // ends here as an IllegalStateException, so reading a value stored without this
            // wrapper throws.
            throw new IllegalStateException(e);
        }
    }
}
