/*
 * Exposes a key management service client to Java as one shared object whose methods are all
 * native calls into libraries loaded when the class is initialized. InitSDK takes an AppInfo and
 * returns a long context handle, and every other native method, ReleaseSDK included, takes that
 * handle as its first argument. A caller therefore initializes first, passes the handle to the
 * key, crypto and signing operations, and releases it last. Results come back from the native side
 * as Strings, and no Java state is kept beyond the shared instance.
 */
package com.ralvalor.kms;

import com.ralvalor.kms.entity.AppInfo;
import com.ralvalor.kms.entity.KeyInfo;

public class KMSManager {

    /**
     * 密钥管理平台对外接口调用，其中SDK相关
     */
	static {
		// Static blocks run in textual order during class initialization, so these three loads
		// finish before the instance below is built. A missing library raises UnsatisfiedLinkError
		// and the class fails to initialize. Each name is mapped to a platform file name, for
		// example libkms.so on Linux.
		System.loadLibrary("xdjacrypto_ex");
		System.loadLibrary("kms");
		System.loadLibrary("kms_jni");
	}
	/**
	 * This is the only method that produces a context: the returned long is what every later call
	 * expects as sdkContext.
	 */
	public native long InitSDK(AppInfo appinfo);
	public native String GenerateMainKey(long sdkContext,KeyInfo keyInfo);   //创建主密钥
	public native String ListKey(long sdkContext,int page);                  //查询主密钥列表
	public native String GenerateDataKey(long sdkContext,String keyId,int version,int keyLen,String desc);                  //创建数据密钥
	public native String GenerateRandomValue(long sdkContext,int generateLength);                                          //生成随机数
	public native String ModifyKeyDescription(long sdkContext,String keyId,String appId,String description);                //更新密钥描述
	public native String ModifyKeyName(long sdkContext,String keyId,String appId,String name);                             //更新密钥名称
	public native String UpdateKeyExpire(long sdkContext,String keyId,String appId,String expire);                         //更新密钥过期时间
	public native String UpdateRotationPolicy(long sdkContext,String keyId,String appId,int expire);                       //更新密钥轮转策略
	public native String Activate(long sdkContext,String keyId,String appId);                                              //激活
	/**
	 * The int reason has a matching set of revocation-reason codes in KeyInfo, running from
	 * UNSPECIFIED = 1 to PRIVILEGE_WITHDRAWN = 7.
	 */
	public native String Revoke(long sdkContext,String keyId,String appId,int reason);                                     //撤销密钥
	public native String RekeyCMK(long sdkContext,String keyId,String appId);                                              //密钥轮转
	public native String ListKeyVersions(long sdkContext,String keyId,String appid);                                       //列出密钥版本
	public native String ArchiveKey(long sdkContext,String keyId,String appId);                                            //归档密钥
	public native String CancelArchiveKey(long sdkContext,String keyId,String appId);                                      //取消归档
	public native String ScheduleKeyDestroy(long sdkContext,String keyId,String appId,int expireTime);                     //延迟销毁密钥
	public native String CancelKeyDestroy(long sdkContext,String keyId,String appId);                                      //取消密钥销毁
	public native String DecryptDataKey(long sdkContext,String encryptedDataKey);                                          //解密数据密钥
	public native String AsymmetricSignForHashData(long sdkContext,String keyId,String appId,byte[]hashData);              //对哈希值签名
	/**
	 * Signing takes a key id, while this verify call and the origin-data one take a key version
	 * id, so checking a signature needs the version id.
	 */
	public native String AsymmetricSignatureVerifyForHashData(long sdkContext,String keyVersionId,String appId,byte[] hashData,byte[] signature);//对哈希值验签
	/**
	 * KeyInfo names 0 as KMS_HASH_MODE_SHA256 and 1 as KMS_HASH_MODE_SM3 for the hashmode
	 * argument.
	 */
	public native String AsymmetricSignForOriginData(long sdkContext,String keyId,String appId,byte[]hashData,int hashmode);               //对数据进行签名
	public native String AsymmetricSignatureVerifyForOriginData(long sdkContext,String keyVersionId,String appid,byte[]hashData,byte[] signature,int hashmode); //对数据进行验签
	public native String AddAuthorityKeyInfo(long sdkContext,String keyVersionId,String appid,String authorityApp);                      //设置密钥访问权限
	public native String DeleteAuthorityKeyInfo(long sdkContext,String keyId,String appId,String authorityApp);                    //删除密钥访问权限
	public native String ExportPublicKey(long sdkContext,String keyId,String appId);            //导出公钥
    public native String SymmetricKeyEncrypt(long sdkContext,String keyId,String appId,byte[]data,int paddingMode); //对称主密钥加密
    /**
     * Unlike SymmetricKeyEncrypt, decryption also takes a version String and an aad byte array, so
     * these have to be kept alongside the ciphertext.
     */
    public native String SymmetricKeyDecrypt(long sdkContext,String keyId,String appId,String version,byte[] data,int paddingMode,byte[]aad);        //对称主密钥解密
    public native String AsymmetricKeyEncrypt(long sdkContext,String keyId,String appId,byte[]data);                                        //非对称主密钥加密
    public native String AsymmetricKeyDecrypt(long sdkContext,String keyId,String appId,byte[] data);                                       //非对称主密钥解密
    public native String ApplySharedKey(long sdkContext,String keyId,String appId,int keyLen,String partBid);
    public native String ApplyMasterKey(long sdkContext,String keyId,String appId,String index,String appId2,int keyLen,byte[] userId);
    public native String ApplySessionKey(long sdkContext, String keyId, String index, int mastertype, int keytype, byte[] indexB64);
    public native String DecryptSessionKey(long sdkContext,byte[] indexB64,byte[] sessionkey);
    public native String EnvelopeEncrypt(long sdkContext, byte[]data,int keyalg,int paddingmode,byte[]keyb64,int mastertype,byte[] indexB64);
    public native String EnvelopeDecrypt(long sdkContext, byte[]encryptdata,int keyalg,int paddingmode,byte[]randomKeyEncrypt,int mastertype,byte[] aadData);

    public native String AsymmetricSignForLongData(long sdkContext,String keyId,String index,byte[] data,int hashmode);//使用非对称签名接口对长数据进行签名
    public native String AsymmetricSignatureVerifyForLongData(long sdkContext,String keyId,String index,byte[] data,byte[]sign,int hashmode);//使用非对称签名接口对长数据验签
    /**
     * Takes a file path rather than bytes, so the file is read on the native side, not in Java.
     */
    public native String AsymmetricSignForFileData(long sdkContext,String keyId,String index,String filepath,int hashmode);
    public native String AsymmetricSignatureVerifyForFileData(long sdkContext,String keyVersionId,String index,String filepath,byte[]signature,int hashmode);
    public native String GenerateMasterKeyFromTemplate(long sdkContext,String temid);

    /**
     * Takes the same handle that InitSDK returned and ends the sequence of calls made with it.
     */
    public native String ReleaseSDK(long sdkContext);

    private static KMSManager mInstance;

    static {
        // Runs after the library-loading block, so the instance only exists once the native code
        // it calls has loaded.
        mInstance = new KMSManager();
    }

    /**
     * Private, so the only instances come from this class itself.
     */
    private KMSManager() {
    }

    public static KMSManager getInstance() {
        // Returns the instance built at class initialization; the other branch builds a new,
        // unstored object only when the field is null.
        return mInstance == null ? new KMSManager() : mInstance;
    }
}
