/*
 * Declares the remote interface of a key-management agent, published through the platform RPC
 * layer under the service code kept in Constants. Callers can get random data, signatures (in
 * software or on the hardware security module), key pairs, symmetric keys, and encrypted,
 * decrypted or hashed text. Each result except the one from verification comes back in a result
 * bean that extends BaseBean.
 */
package com.ralvalor.kms.agent.api;

import com.ralvalor.kms.agent.bean.DecryptBean;
import com.ralvalor.kms.agent.bean.EncryptBean;
import com.ralvalor.kms.agent.bean.HashBean;
import com.ralvalor.kms.agent.bean.KeyPairBean;
import com.ralvalor.kms.agent.bean.RandomBean;
import com.ralvalor.kms.agent.bean.SecretBean;
import com.ralvalor.kms.agent.bean.SignBean;
import com.ralvalor.kms.agent.common.Constants;
import com.ralvalor.platform.rpc.RemoteService;

/**
 * The service code is read from Constants.RPC_SERVICE_CODE rather than written as a literal here,
 * so that constant is the one place to change it.
 */
@RemoteService(serviceCode = Constants.RPC_SERVICE_CODE)
public interface IKey {
    
    RandomBean getRandom();
    
    RandomBean getRandom(int len);
    
    SignBean sign(String dataHash, String smAlias);
    
    SignBean sign(String dataHash, String smAlias, String sdk);

    // 加密机签名
    SignBean signByHsm(String dataHash, String smAlias, Integer type);

    /**
     * Unlike the other operations, verification returns a bare int instead of a result bean.
     */
    int verify(String dataHash, String signData, String smAlias);
    
    KeyPairBean genKey();
    
    KeyPairBean genKey(int bits);
    
    SecretBean genKeyWithEPKECC(int type, String pubKey);
    
    EncryptBean encrypt(String text);
	
	DecryptBean decrypt(String mText);
	
	EncryptBean externalEncryptECC(String text, String pubKeyB64);
	
	DecryptBean externalDecryptECC(String wrappedText, String privateKey);

	/**
	 * 使用指定密钥和IV加密
	 */
	EncryptBean encryptWithKeyAndIV(String text,String key,String iv,String algorithm);

	/**
	 * 使用指定密钥和IV解密
	 */
	DecryptBean decryptWithKeyAndIV(String mText,String key,String iv,String algorithm);

	HashBean hashWithAlg(String text, String alg, String bcControl, String bcDesKey);
}
