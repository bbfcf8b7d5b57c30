/*
 * Carries the attributes of a master key for KMSManager.GenerateMainKey, together with named int
 * and String constants for the values its fields and some KMSManager parameters take. The
 * constructor copies its nine arguments into public fields without checks, and toString lists
 * them.
 */
package com.ralvalor.kms.entity;

public class KeyInfo {
    public String keyId;
    public String name;
    public String desc;
    public String auth;
    public String expire;
    public String source;
    public int spec;
    /**
     * The usage and len fields take values from the usage and length constant groups below.
     */
    public int usage;
    public int len;

    // 密钥用途
    public static final int KMIP_CRYPTOMASK_SIGN = 1;
    /**
     * The usage codes are distinct powers of two, so they can be OR-ed without clashing, e.g. SIGN
     * | VERIFY = 1 | 2 = 3.
     */
    public static final int KMIP_CRYPTOMASK_VERIFY = 2;
    public static final int KMIP_CRYPTOMASK_ENCRYPT = 4;
    public static final int KMIP_CRYPTOMASK_DECRYPT = 8;

    // 密钥算法
    public static final int KMIP_CRYPTOALG_AES = 3;
    public static final int KMIP_CRYPTOALG_RSA = 4;
    public static final int KMIP_CRYPTOALG_SM2 = 43;
    public static final int KMIP_CRYPTOALG_SM4 = 45;

    // 撤销原因
    public static final int UNSPECIFIED = 1;
    public static final int KEY_COMPROMISE = 2;
    public static final int CA_COMPROMISE = 3;
    public static final int AFFILIATION_CHANGED = 4;
    public static final int SUPERSEDED = 5;
    public static final int CESSATION_OF_OPERATION = 6;
    public static final int PRIVILEGE_WITHDRAWN = 7;

    /**
     * Default value for the source field.
     */
    public static final String DEFAULT_SOURCE = "KMS";

    // 密钥长度
    public static final int RSA_LEN = 2048;
    /**
     * Lengths are in bits; AES has two sizes, 128 and 256, while each other algorithm has one.
     */
    public static final int SM2_LEN = 256;
    public static final int SM4_LEN = 128;
    public static final int AES_LEN_128 = 128;
    public static final int AES_LEN_256 = 256;

    // 对称模式类型
    public static final int KMS_CRYPTOGRAPHIC_MODE_ECB = 0;
    public static final int KMS_CRYPTOGRAPHIC_MODE_CBC = 1;

    // HASH模式
    public static final int KMS_HASH_MODE_SHA256 = 0;
    /**
     * These are the values for the int hashmode argument of KMSManager's sign and verify calls.
     */
    public static final int KMS_HASH_MODE_SM3 = 1;

    // 密钥输出模式
    public static final int KMS_KEY_OUTPUT_MODE_ORIGINAL = 0;
    public static final int KMS_KEY_OUTPUT_MODE_DECRYPTED = 1;

    /**
     * 密钥基本信息；C层对应结构体
     * @param keyid  密钥Id
     * @param name   密钥名称
     * @param desc   密钥描述
     * @param auth   密钥访问权限
     * @param expire 密钥过期时间
     * @param source 密钥来源
     * @param spec   密钥规格
     * @param usage   密钥用途
     * @param len    密钥长度
     */
    public KeyInfo(String keyid , String name , String desc , String auth , String expire , String source , int spec , int usage , int len){
        // There is no validation: null strings and zero or negative ints are stored exactly as
        // given.
        this.keyId=keyid;
        this.name=name;
        this.desc=desc;
        this.auth=auth;
        this.expire=expire;
        this.source=source;
        this.spec=spec;
        this.usage=usage;
        this.len=len;
    }

    public String toString() {
        return "KeyInfo{" +
                "keyId='" + keyId + '\'' +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", auth='" + auth + '\'' +
                ", expire='" + expire + '\'' +
                ", source='" + source + '\'' +
                ", spec=" + spec +
                ", usage=" + usage +
                ", len=" + len +
                '}';
    }

}
