import com.ralvalor.kms.KMSManager;
import com.ralvalor.kms.entity.AppInfo;
import com.ralvalor.kms.entity.KeyInfo;

/**
 * Opens a session, makes an SM4 master key, lists keys, encrypts with the key and releases the
 * session, printing each answer. See the README for the command that runs it.
 */
public class KmsExample {

    public static void main(String[] args) {
        KMSManager kms = KMSManager.getInstance();
        long ctx = kms.InitSDK(new AppInfo("app1", "secret", "127.0.0.1", 8443));
        System.out.println(kms.GenerateMainKey(ctx, new KeyInfo("k1", "example", "an example key", "", "", KeyInfo.DEFAULT_SOURCE,
                KeyInfo.KMIP_CRYPTOALG_SM4, KeyInfo.KMIP_CRYPTOMASK_ENCRYPT | KeyInfo.KMIP_CRYPTOMASK_DECRYPT, KeyInfo.SM4_LEN)));
        System.out.println(kms.ListKey(ctx, 1));
        System.out.println(kms.SymmetricKeyEncrypt(ctx, "k1", "app1", "hello".getBytes(), KeyInfo.KMS_CRYPTOGRAPHIC_MODE_CBC));
        System.out.println(kms.ReleaseSDK(ctx));
    }
}
