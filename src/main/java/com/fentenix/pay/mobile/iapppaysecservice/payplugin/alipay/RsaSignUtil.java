/*
 * Signs and verifies text with SHA1withRSA, taking keys and signatures as strings that CodecUtil
 * decodes and encodes. Private keys are read as PKCS#8 and public keys as X.509. Content is turned
 * into UTF-8 bytes in both methods, so a signature from sign checks in verify against the matching
 * public key.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public final class RsaSignUtil {
    /**
     * Sign the content with SHA1WithRSA; returns null on failure.
     */
    public static String sign(String content, String privateKey) {
        String signature;
        String charset = "utf-8";
        try {
            PrivateKey priKey = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(CodecUtil.decode(privateKey)));
            Signature sig = Signature.getInstance("SHA1WithRSA");
            sig.initSign(priKey);
            sig.update(content.getBytes(charset));
            // The raw signature bytes are turned back into a string by CodecUtil so the caller can
            // send them.
            signature = CodecUtil.encode(sig.sign());
        } catch (Exception e) {
            e.printStackTrace();
            signature = null;
        }
        return signature;
    }

    /**
     * Use RSA to verify the result content from alipay
     */
    public static boolean verify(String content, String signature, String publicKey) {
        String charset = "utf-8";
        boolean flag;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] bytesKey = CodecUtil.decode(publicKey);
            PublicKey key = keyFactory.generatePublic(new X509EncodedKeySpec(bytesKey));

            Signature sig = Signature.getInstance("SHA1WithRSA");
            sig.initVerify(key);
            sig.update(content.getBytes(charset));
            // The check result is returned directly. Only an exception reaches flag, so a bad key
            // or an undecodable signature gives false instead of throwing.
            return sig.verify(CodecUtil.decode(signature));
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }
}
