/*
 * Exercises KeyImpl through IKey: random lengths, SM2 sign and verify, SM2 and RSA key pairs,
 * symmetric round trips and digests, and checks that failures surface as CryptoMachineException.
 * JUnit makes a new test instance per method, so each test starts with a fresh key map and SM4
 * key.
 */
package com.ralvalor.kms.agent.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.ralvalor.kms.agent.api.IKey;
import com.ralvalor.kms.agent.bean.KeyPairBean;
import com.ralvalor.kms.agent.exception.CryptoMachineException;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import javax.crypto.Cipher;
import org.junit.Test;

public class KeyImplTest {

    private final IKey key = new KeyImpl();

    @Test
    public void randomHasTheAskedLength() {
        // Decoding checks the byte count itself: 24 bytes travel as 32 Base64 characters.
        assertEquals(24, Base64.getDecoder().decode(key.getRandom(24).getRandomData()).length);
    }

    @Test
    public void signaturesVerifyOnlyForTheirHashAndAlias() {
        String signature = key.sign("hash", "alias").getSignData();
        assertEquals(0, key.verify("hash", signature, "alias"));
        // A different hash, an alias that gets its own newly made pair, or text that is not Base64
        // each give a nonzero answer.
        assertNotEquals(0, key.verify("hash2", signature, "alias"));
        assertNotEquals(0, key.verify("hash", signature, "other"));
        assertNotEquals(0, key.verify("hash", "not base64!", "alias"));
        // signByHsm signs with the same alias key, so its signature verifies too.
        assertEquals(0, key.verify("hash", key.signByHsm("hash", "alias", 1).getSignData(), "alias"));
        // An unknown provider name is wrapped rather than thrown as NoSuchProviderException.
        assertThrows(CryptoMachineException.class, () -> key.sign("hash", "alias", "NoSuchProvider"));
    }

    @Test
    public void externalSm2RoundTripsWithAGeneratedPair() throws Exception {
        KeyPairBean pair = key.genKey();
        // The text mixes non-ASCII characters so that the UTF-8 path is checked both ways.
        String wrapped = key.externalEncryptECC("秘密 text", pair.getPbKey()).getEncryptContent();
        assertEquals("秘密 text", key.externalDecryptECC(wrapped, pair.getPvKey()).getDecryptContent());

        // 128 bits asks for a 16-byte session key, returned encrypted under the pair's public key.
        byte[] sessionKey = Base64.getDecoder().decode(key.genKeyWithEPKECC(128, pair.getPbKey()).getPucKey());
        Cipher sm2 = Cipher.getInstance("SM2", "BC");
        sm2.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("EC", "BC")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pair.getPvKey()))));
        // Decrypting it by hand with the private key gives 16 bytes, that is 128 bits.
        assertEquals(128, sm2.doFinal(sessionKey).length * 8);
    }

    @Test
    public void rsaPairHasTheAskedBits() throws Exception {
        byte[] publicKey = Base64.getDecoder().decode(key.genKey(1024).getPbKey());
        RSAPublicKey rsa = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey));
        // The modulus bit length must match the 1024 passed to genKey.
        assertEquals(1024, rsa.getModulus().bitLength());
    }

    @Test
    public void symmetricEncryptionRoundTrips() {
        // Works only because encrypt and decrypt share this instance's SM4 key and IV.
        assertEquals("hello", key.decrypt(key.encrypt("hello").getEncryptContent()).getDecryptContent());

        // 32 random bytes make an AES-256 key, and 16 make the IV.
        String aesKey = key.getRandom(32).getRandomData();
        String iv = key.getRandom(16).getRandomData();
        String text = key.encryptWithKeyAndIV("hello", aesKey, iv, "AES/CBC/PKCS5Padding").getEncryptContent();
        assertEquals("hello", key.decryptWithKeyAndIV(text, aesKey, iv, "AES/CBC/PKCS5Padding").getDecryptContent());
        // SM4 takes a 16-byte key, so a 15-byte one makes encryption throw.
        assertThrows(CryptoMachineException.class,
                () -> key.encryptWithKeyAndIV("hello", key.getRandom(15).getRandomData(), iv, "SM4/CBC/PKCS5Padding"));
    }

    @Test
    public void hashesByTheNamedDigest() {
        // SM3("abc"), the standard's example: 66c7f0f4 62eeedd9 d1f2d46b dc10e4e2 4167c487 5cf2f7a2 297da02b 8f4ba8e0
        assertEquals("Zsfw9GLu7dnR8tRr3BDk4kFnxIdc8veiKX2gK49LqOA=", key.hashWithAlg("abc", "SM3", null, null).getHashData());
        // An unknown digest name fails inside crypto and comes out wrapped.
        assertThrows(CryptoMachineException.class, () -> key.hashWithAlg("abc", "NoSuchDigest", null, null));
    }
}
