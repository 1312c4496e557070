/*
 * Encrypts strings with the public key of a key pair held in a platform KeyStore and decrypts them
 * with its private key, using Base64 text as the carrier. Each public call loads the store, runs
 * ensureKeyPair to create the pair when its alias is absent, then reads the certificate or private
 * key. Key creation is chosen by API level: nothing below API 18, KeyPairGeneratorSpec from 18 to
 * 22, and a builder reached through reflection from 23 up. Both public methods are static
 * synchronized, so on one class lock key creation and use never interleave between threads.
 */
package com.xiaomi.onetrack.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import app.bundle.security.storage.asset.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

import app.codec.StringDecoder;
import app.codec.StringDecoder2;

public class RsaKeyStore {
    /**
     * Built once when the class loads; AesCipher.hashSorted appends it to its input.
     */
    public static final String EMPTY_STRING = createEmptyString();
    private static final String keyAlgorithm = StringDecoder2.decode(new byte[]{}, 81);
    private static final String keyPairProvider = StringDecoder2.decode(new byte[]{}, 251);
    private static final String keyStoreName = StringDecoder2.decode(new byte[]{}, 201);
    private static final String transformation = StringDecoder2.decode(new byte[]{}, 25);

    public static synchronized String encryptWithKeyStore(Context context, String text) throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 168));
        KeyStore keyStore = KeyStore.getInstance(StringDecoder2.decode(new byte[]{}, 212));
        // A KeyStore must be loaded before it can be queried; null means no input stream and no
        // password.
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        Certificate cert = keyStore.getCertificate(StringDecoder2.decode(new byte[]{}, 46));
        // ensureKeyPair swallows its failures and creates nothing below API 18, so the certificate
        // can be missing; in that case null is returned and no exception is thrown.
        if (cert != null) {
            cipher.init(Cipher.ENCRYPT_MODE, cert.getPublicKey());
            // Base64.DEFAULT inserts line breaks into long output, and decryptWithKeyStore decodes
            // with the same flag.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StringDecoder.decode(new byte[]{}, 248))), Base64.DEFAULT);
        }
        return null;
    }

    /**
     * Exceptions from the cipher or the key lookup are not caught here and reach the caller.
     */
    public static synchronized String decryptWithKeyStore(Context context, String base64EncryptedData) throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 153));
        KeyStore keyStore = KeyStore.getInstance(StringDecoder.decode(new byte[]{}, 159));
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        // The key is read with a null password.
        cipher.init(Cipher.DECRYPT_MODE, (PrivateKey) keyStore.getKey(StringDecoder2.decode(new byte[]{}, 173), null));
        byte[] result = cipher.doFinal(Base64.decode(base64EncryptedData, Base64.DEFAULT));
        return new String(result, StringDecoder.decode(new byte[]{}, 21));
    }

    private static String createEmptyString() {
        String instance = "";
        byte[] empty = {};
        try {
            // Decoding an empty byte array gives an empty string under any supported charset, and
            // the catch returns an empty string as well, so the field ends up empty either way.
            return new String(empty, StringDecoder2.decode(new byte[]{}, 179));
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 142), e.getMessage());
            return instance;
        }
    }

    private static void ensureKeyPair(Context context, KeyStore keyStore) {
        try {
            // A key is created only when this alias is missing, so an existing pair is reused
            // across calls.
            if (!keyStore.containsAlias(StringDecoder2.decode(new byte[]{}, 94))) {
                int sdkInt = Build.VERSION.SDK_INT;
                // Below API 18 the method returns without a key, leaving callers to handle the
                // missing certificate.
                if (sdkInt < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    return;
                }
                if (sdkInt < Build.VERSION_CODES.M) {
                    createKeyPairApi18(context);
                } else {
                    createKeyPairApi23();
                }
            }
        } catch (Throwable t) {
            // Throwable is caught, including LinkageError from the reflective path, so key
            // creation never throws to the caller.
            Logger.error(StringDecoder.decode(new byte[]{}, 45), StringDecoder2.decode(new byte[]{}, 221), t);
        }
    }

    /**
     * Builds a legacy generator spec whose certificate is valid from now until one year later,
     * with serial number 1337.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static void createKeyPairApi18(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        end.add(Calendar.YEAR, 1);
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context).setAlias(StringDecoder2.decode(new byte[]{}, 188)).setSubject(new X500Principal(StringDecoder2.decode(new byte[]{}, 80))).setSerialNumber(BigInteger.valueOf(1337)).setStartDate(start.getTime()).setEndDate(end.getTime()).build();
        KeyPairGenerator keyGen = KeyPairGenerator.getInstance(StringDecoder2.decode(new byte[]{}, 169), StringDecoder2.decode(new byte[]{}, 205));
        keyGen.initialize(spec);
        // The returned pair is discarded; the provider named in getInstance keeps the generated
        // keys.
        keyGen.generateKeyPair();
    }

    /**
     * Builds the key generation spec entirely through reflection: a class is loaded by name, built
     * with a (String, int) constructor, configured through two String[] setters, and finished with
     * a no-argument build method. The resulting spec is passed to a KeyPairGenerator obtained from
     * a static (String, String) factory.
     */
    private static void createKeyPairApi23() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        Class keyGenClass = Class.forName(StringDecoder.decode(new byte[]{}, 0));
        if (keyGenClass == null) {
            return;
        }
        Constructor constructor = keyGenClass.getConstructor(String.class, int.class);
        Class<?> purposeClass = Class.forName(StringDecoder2.decode(new byte[]{}, 46));
        Field encryptField = purposeClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 203));
        Field signField = purposeClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 172));
        // Both fields are read as static ints and combined with a bitwise OR into one purposes
        // mask for the constructor.
        int purposes = encryptField.getInt(null) | signField.getInt(null);
        Object builder = constructor.newInstance(StringDecoder2.decode(new byte[]{}, 212), purposes);
        // Each field read with get(null) must be a static String, or the cast fails with
        // ClassCastException.
        keyGenClass.getMethod(StringDecoder2.decode(new byte[]{}, 140), String[].class).invoke(builder, new Object[]{new String[]{(String) purposeClass.getDeclaredField(StringDecoder2.decode(new byte[]{}, 32)).get(null), (String) purposeClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 33)).get(null)}});
        keyGenClass.getMethod(StringDecoder.decode(new byte[]{}, 65), String[].class).invoke(builder, new Object[]{new String[]{(String) purposeClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 208)).get(null)}});
        Object newInstance = keyGenClass.getMethod(StringDecoder.decode(new byte[]{}, 100)).invoke(builder);
        Class keyPairClass = Class.forName(StringDecoder.decode(new byte[]{}, 240));
        if (keyPairClass != null) {
            KeyPairGenerator keyPairGenerator = (KeyPairGenerator) keyPairClass.getMethod(StringDecoder.decode(new byte[]{}, 3), String.class, String.class).invoke(null, StringDecoder2.decode(new byte[]{}, 227), StringDecoder2.decode(new byte[]{}, 214));
            // The generator is initialised reflectively with the built spec, and then
            // generateKeyPair creates the keys, which are kept by the generator's provider.
            keyPairClass.getMethod(StringDecoder2.decode(new byte[]{}, 80), AlgorithmParameterSpec.class).invoke(keyPairGenerator, newInstance);
            keyPairGenerator.generateKeyPair();
        }
    }
}
