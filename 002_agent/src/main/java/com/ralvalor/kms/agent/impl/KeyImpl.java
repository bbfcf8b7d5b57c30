/*
 * Implements the agent's key service in software, with BouncyCastle registered once per class
 * load. Each public call builds a bean around a String result. Most calls run their cryptographic
 * steps inside crypto, which turns any exception into CryptoMachineException, while verify catches
 * its own failures and answers 1. Signing keys live per alias in an in-memory map and are made on
 * first use, and encrypt and decrypt share one SM4 key and IV drawn when the instance is made.
 * Keys, IVs and binary data cross the interface as Base64, and texts as UTF-8.
 */
package com.ralvalor.kms.agent.impl;

import com.ralvalor.kms.agent.api.IKey;
import com.ralvalor.kms.agent.bean.DecryptBean;
import com.ralvalor.kms.agent.bean.EncryptBean;
import com.ralvalor.kms.agent.bean.HashBean;
import com.ralvalor.kms.agent.bean.KeyPairBean;
import com.ralvalor.kms.agent.bean.RandomBean;
import com.ralvalor.kms.agent.bean.SecretBean;
import com.ralvalor.kms.agent.bean.SignBean;
import com.ralvalor.kms.agent.exception.CryptoMachineException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAKeyGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * kms-agent 服务实现. BouncyCastle does the cryptography; binary values go in and out as Base64,
 * texts as UTF-8, and a failure throws CryptoMachineException with its cause.
 */
public class KeyImpl implements IKey {

    /**
     * Provider name for the getInstance calls here; only sign may be given another.
     */
    private static final String BC = BouncyCastleProvider.PROVIDER_NAME;

    private static final String SM2_SIGN = "SM3withSM2";

    /**
     * Transformation for encrypt and decrypt: CBC needs the IV in sm4Iv, and PKCS5 padding grows
     * text to the next 16-byte block, e.g. the 5 bytes of "hello" become 16.
     */
    private static final String SM4 = "SM4/CBC/PKCS5Padding";

    static {
        // Registers the provider once per class load; without it, every lookup by the name BC
        // fails with NoSuchProviderException.
        Security.addProvider(new BouncyCastleProvider());
    }

    /**
     * Must stay declared above sm4Key and sm4Iv: field initializers run in textual order, and
     * theirs call randomBytes, which would otherwise meet a null random.
     */
    private final SecureRandom random = new SecureRandom();

    /**
     * The agent's SM2 keys by alias, in memory, made the first time an alias is used, as a crypto
     * machine holds its internal keys.
     */
    private final Map<String, KeyPair> keys = new ConcurrentHashMap<>();

    /**
     * The agent's own SM4 key and IV, for encrypt and decrypt.
     */
    private final String sm4Key = b64(randomBytes(16));

    /**
     * Key and IV stay fixed for this instance's life, so decrypt can only undo what encrypt
     * produced on the same instance; a new KeyImpl draws a different pair.
     */
    private final String sm4Iv = b64(randomBytes(16));

    @Override
    public RandomBean getRandom() {
        // Default of 16 bytes, which come back as 24 Base64 characters.
        return getRandom(16);
    }

    @Override
    public RandomBean getRandom(int len) {
        RandomBean bean = new RandomBean();
        // A negative len makes the array allocation throw, which crypto wraps; zero gives an empty
        // string.
        bean.setRandomData(crypto(() -> b64(randomBytes(len))));
        return bean;
    }

    @Override
    public SignBean sign(String dataHash, String smAlias) {
        return sign(dataHash, smAlias, BC);
    }

    @Override
    public SignBean sign(String dataHash, String smAlias, String sdk) {
        SignBean bean = new SignBean();
        bean.setSignData(crypto(() -> {
            // sdk names the JCA provider; an unknown name throws NoSuchProviderException, which
            // crypto wraps.
            Signature signature = Signature.getInstance(SM2_SIGN, sdk);
            // An alias with no pair yet gets a new one here, so signing never fails for lack of a
            // key.
            signature.initSign(aliasKey(smAlias).getPrivate());
            // What gets signed is the UTF-8 bytes of the hash string, not a decoded digest, and
            // SM3withSM2 hashes them once more.
            signature.update(utf8(dataHash));
            return b64(signature.sign());
        }));
        return bean;
    }

    /**
     * The agent's key store stands in for the crypto machine; type is taken and not used.
     */
    @Override
    public SignBean signByHsm(String dataHash, String smAlias, Integer type) {
        return sign(dataHash, smAlias);
    }

    @Override
    public int verify(String dataHash, String signData, String smAlias) {
        try {
            Signature signature = Signature.getInstance(SM2_SIGN, BC);
            // Verifying under an alias not used before makes a fresh pair here, so the answer is 1
            // rather than an error.
            signature.initVerify(aliasKey(smAlias).getPublic());
            signature.update(utf8(dataHash));
            // 0 means the signature matches and 1 means anything else, including bad Base64 or a
            // malformed signature caught below.
            return signature.verify(unb64(signData)) ? 0 : 1;
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return 1;
        }
    }

    @Override
    public KeyPairBean genKey() {
        return keyPairBean(sm2KeyPair());
    }

    @Override
    public KeyPairBean genKey(int bits) {
        // F4 fixes the public exponent at 65537, and bits sets the modulus size, e.g. 1024 gives a
        // 1024-bit modulus.
        return keyPairBean(keyPair("RSA", new RSAKeyGenParameterSpec(bits, RSAKeyGenParameterSpec.F4)));
    }

    @Override
    public SecretBean genKeyWithEPKECC(int type, String pubKey) {
        SecretBean bean = new SecretBean();
        // type is a size in bits: 128 draws 16 random bytes, which are encrypted under the Base64
        // X.509 SM2 public key. Sizes not divisible by 8 round down, e.g. 130 gives 16 bytes.
        bean.setPucKey(crypto(() -> b64(sm2(Cipher.ENCRYPT_MODE, pubKey).doFinal(randomBytes(type / 8)))));
        return bean;
    }

    @Override
    public EncryptBean encrypt(String text) {
        return encryptWithKeyAndIV(text, sm4Key, sm4Iv, SM4);
    }

    @Override
    public DecryptBean decrypt(String mText) {
        return decryptWithKeyAndIV(mText, sm4Key, sm4Iv, SM4);
    }

    @Override
    public EncryptBean externalEncryptECC(String text, String pubKeyB64) {
        EncryptBean bean = new EncryptBean();
        bean.setEncryptContent(crypto(() -> crypt(sm2(Cipher.ENCRYPT_MODE, pubKeyB64), Cipher.ENCRYPT_MODE, text)));
        return bean;
    }

    @Override
    public DecryptBean externalDecryptECC(String wrappedText, String privateKey) {
        // privateKey is Base64 PKCS#8, the form genKey returns as pvKey, and the result is read as
        // UTF-8 text.
        return new DecryptBean(crypto(() -> crypt(sm2(Cipher.DECRYPT_MODE, privateKey), Cipher.DECRYPT_MODE, wrappedText)));
    }

    @Override
    public EncryptBean encryptWithKeyAndIV(String text, String key, String iv, String algorithm) {
        EncryptBean bean = new EncryptBean();
        bean.setEncryptContent(symmetric(Cipher.ENCRYPT_MODE, text, key, iv, algorithm));
        return bean;
    }

    @Override
    public DecryptBean decryptWithKeyAndIV(String mText, String key, String iv, String algorithm) {
        return new DecryptBean(symmetric(Cipher.DECRYPT_MODE, mText, key, iv, algorithm));
    }

    /**
     * bcControl and bcDesKey are taken and not used.
     */
    @Override
    public HashBean hashWithAlg(String text, String alg, String bcControl, String bcDesKey) {
        HashBean bean = new HashBean();
        // alg is a digest name looked up at BouncyCastle, e.g. SM3 gives 32 bytes, or 44 Base64
        // characters; an unknown name is wrapped as CryptoMachineException.
        bean.setHashData(crypto(() -> b64(MessageDigest.getInstance(alg, BC).digest(utf8(text)))));
        return bean;
    }

    private KeyPair aliasKey(String alias) {
        // computeIfAbsent on a ConcurrentHashMap applies the generator at most once per alias, so
        // concurrent first uses share one pair; if generation throws, nothing is stored.
        return keys.computeIfAbsent(alias, a -> sm2KeyPair());
    }

    private KeyPair sm2KeyPair() {
        // SM2 pairs are EC keys on the named curve sm2p256v1.
        return keyPair("EC", new ECGenParameterSpec("sm2p256v1"));
    }

    private KeyPair keyPair(String algorithm, AlgorithmParameterSpec spec) {
        return crypto(() -> {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm, BC);
            // Uses the shared random, so key pairs come from the same SecureRandom as the random
            // data.
            generator.initialize(spec, random);
            return generator.generateKeyPair();
        });
    }

    private static KeyPairBean keyPairBean(KeyPair pair) {
        KeyPairBean bean = new KeyPairBean();
        // Public keys encode as X.509 and private keys as PKCS#8, the forms that sm2 decodes
        // again.
        bean.setPbKey(b64(pair.getPublic().getEncoded()));
        bean.setPvKey(b64(pair.getPrivate().getEncoded()));
        return bean;
    }

    /**
     * An SM2 cipher under a Base64 X.509 public key to encrypt, or a Base64 PKCS#8 private key to
     * decrypt.
     */
    private static Cipher sm2(int mode, String key) throws GeneralSecurityException {
        KeyFactory factory = KeyFactory.getInstance("EC", BC);
        Cipher cipher = Cipher.getInstance("SM2", BC);
        // Encrypting needs the public key and decrypting the private one; a key in the other form
        // fails in the KeyFactory.
        cipher.init(mode, mode == Cipher.ENCRYPT_MODE ? factory.generatePublic(new X509EncodedKeySpec(unb64(key)))
                : factory.generatePrivate(new PKCS8EncodedKeySpec(unb64(key))));
        return cipher;
    }

    /**
     * algorithm is a transformation such as SM4/CBC/PKCS5Padding, whose first part names the key.
     */
    private static String symmetric(int mode, String data, String key, String iv, String algorithm) {
        return crypto(() -> {
            Cipher cipher = Cipher.getInstance(algorithm, BC);
            // The key algorithm is the transformation's first part, e.g. "SM4/CBC/PKCS5Padding"
            // gives "SM4". A key length the cipher rejects, such as 15 bytes for SM4, fails in
            // init.
            cipher.init(mode, new SecretKeySpec(unb64(key), algorithm.split("/")[0]), new IvParameterSpec(unb64(iv)));
            return crypt(cipher, mode, data);
        });
    }

    /**
     * Encrypts UTF-8 text to Base64, or decrypts Base64 to UTF-8 text.
     */
    private static String crypt(Cipher cipher, int mode, String data) throws GeneralSecurityException {
        if (mode == Cipher.ENCRYPT_MODE) {
            return b64(cipher.doFinal(utf8(data)));
        }
        // Decrypted bytes are read as UTF-8, so the plaintext must be text that was UTF-8 encoded.
        return new String(cipher.doFinal(unb64(data)), StandardCharsets.UTF_8);
    }

    private byte[] randomBytes(int len) {
        byte[] bytes = new byte[len];
        random.nextBytes(bytes);
        return bytes;
    }

    private static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static String b64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    private static byte[] unb64(String text) {
        // Invalid Base64 throws IllegalArgumentException; verify catches it, and crypto wraps it
        // elsewhere.
        return Base64.getDecoder().decode(text);
    }

    /**
     * Lets the lambdas passed to crypto throw checked exceptions, which Supplier would not allow.
     */
    private interface Step<T> {
        T run() throws Exception;
    }

    private static <T> T crypto(Step<T> step) {
        try {
            return step.run();
        } catch (Exception e) {
            // Every exception, runtime ones too, is wrapped with its message and kept as the
            // cause.
            throw new CryptoMachineException(e.getMessage(), e);
        }
    }
}
