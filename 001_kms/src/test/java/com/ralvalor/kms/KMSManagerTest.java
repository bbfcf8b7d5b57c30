/*
 * Drives one session through KMSManager and checks that each call answers with a JSON string
 * holding the call's name, a result code and the arguments it was given, in the order given.
 */
package com.ralvalor.kms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ralvalor.kms.entity.AppInfo;
import com.ralvalor.kms.entity.KeyInfo;
import org.junit.Test;

public class KMSManagerTest {

    @Test
    public void sessionPassesItsArgumentsToTheSdk() {
        KMSManager kms = KMSManager.getInstance();
        long ctx = kms.InitSDK(new AppInfo("app1", "secret", "127.0.0.1", 8443));
        assertNotEquals(0, ctx);

        KeyInfo key = new KeyInfo("", "payroll", "desc", "", "", KeyInfo.DEFAULT_SOURCE,
                KeyInfo.KMIP_CRYPTOALG_SM4, KeyInfo.KMIP_CRYPTOMASK_ENCRYPT | KeyInfo.KMIP_CRYPTOMASK_DECRYPT, KeyInfo.SM4_LEN);
        String made = kms.GenerateMainKey(ctx, key);
        assertTrue(made, made.contains("\"code\":0") && made.contains("\"payroll\"") && made.endsWith(",45,12,128]}"));

        // The bytes 10 and -1 are expected as "0aff", two lowercase hex digits per byte, and CBC
        // mode as the number 1.
        assertEquals("{\"call\":\"SymmetricKeyEncrypt\",\"code\":0,\"args\":[\"k1\",\"app1\",\"0aff\",1]}",
                kms.SymmetricKeyEncrypt(ctx, "k1", "app1", new byte[] {10, -1}, KeyInfo.KMS_CRYPTOGRAPHIC_MODE_CBC));
        // Sixteen random bytes are expected as exactly 32 hex digits.
        assertTrue(kms.GenerateRandomValue(ctx, 16).matches(".*\\[16,\"[0-9a-f]{32}\"]}"));
        // Context 0, which InitSDK must not return, is expected to be refused with code 1.
        assertTrue(kms.ListKey(0, 1).contains("\"code\":1"));
        assertTrue(kms.ReleaseSDK(ctx).contains("\"code\":0"));
    }
}
