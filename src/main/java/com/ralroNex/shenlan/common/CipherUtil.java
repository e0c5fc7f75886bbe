/*
 * Verifies store signatures: doCheck rebuilds an RSA public key from Base64 X.509 bytes, runs a
 * SHA256WithRSA verifier over the content's UTF-8 bytes and checks the Base64-decoded signature.
 * Every failure, from an empty argument to bad Base64 or a wrong key, ends as false, never as an
 * exception.
 */
package com.ralroNex.shenlan.common;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks the store's signatures of payment and purchase data.
 */
public class CipherUtil {
    private static final String SIGN_ALGORITHMS = "SHA256WithRSA";

    /**
     * The app's IAP public key, shown in the store's console for this app. The project does not
     * have it, so it stays empty and doCheck refuses every signature.
     */
    public static String getPublicKey() {
        return "";
    }

    /**
     * Whether signature (Base64) is a SHA256WithRSA signature of content under publicKey (Base64
     * X.509); false for an empty or unusable input.
     */
    public static boolean doCheck(String content, String signature, String publicKey) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(signature) || TextUtils.isEmpty(publicKey)) {
            return false;
        }
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, which the catch
            // below turns into false along with the crypto errors.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance(SIGN_ALGORITHMS);
            verifier.initVerify(key);
            // Verification covers these exact bytes, so a single changed character, such as
            // another payload, returns false.
            verifier.update(content.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Log.e("test", "doCheck: " + e.getMessage());
            return false;
        }
    }
}
