/*
 * Stand-in for the vendor key management SDK (libkms_jni, with the empty libkms and
 * libxdjacrypto_ex beside it) and the server it talks to. It connects to nothing: each call
 * answers {"call":NAME,"code":0,"args":[...]} with the arguments it received, and code 1 when
 * the context is 0, which InitSDK never returns.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <time.h>

#define F(name, ...) JNIEXPORT jstring JNICALL Java_com_ralvalor_kms_KMSManager_##name(JNIEnv *e, jobject o, jlong c, ##__VA_ARGS__)
/* __func__ less the 33 characters of "Java_com_ralvalor_kms_KMSManager_" is the call's name */
#define A(...) return answer(e, c, __func__ + 33, __VA_ARGS__)

/* fmt has one letter an argument: s a jstring, i a jint, b a jbyteArray, r a jint count of random bytes */
static jstring answer(JNIEnv *e, jlong c, const char *call, const char *fmt, ...)
{
    char *out; size_t n; va_list ap;
    FILE *f = open_memstream(&out, &n);
    fprintf(f, "{\"call\":\"%s\",\"code\":%d,\"args\":[", call, c == 0);
    va_start(ap, fmt);
    for (const char *p = fmt; *p; p++) {
        if (p != fmt) fputc(',', f);
        if (*p == 'i') { fprintf(f, "%d", va_arg(ap, jint)); continue; }
        if (*p == 'r') {
            jint len = va_arg(ap, jint);
            fputc('"', f);
            while (len-- > 0) fprintf(f, "%02x", (unsigned) (random() & 0xff));
            fputc('"', f);
            continue;
        }
        jobject v = va_arg(ap, jobject);
        if (v == NULL) { fputs("null", f); continue; }
        fputc('"', f);
        if (*p == 'b') {
            jsize len = (*e)->GetArrayLength(e, v);
            jbyte *b = (*e)->GetByteArrayElements(e, v, NULL);
            for (jsize i = 0; i < len; i++) fprintf(f, "%02x", (unsigned char) b[i]);
            (*e)->ReleaseByteArrayElements(e, v, b, JNI_ABORT);
        } else {
            const char *s = (*e)->GetStringUTFChars(e, v, NULL);
            for (const char *q = s; *q; q++) {
                if (*q == '"' || *q == '\\') fputc('\\', f);
                fputc(*q, f);
            }
            (*e)->ReleaseStringUTFChars(e, v, s);
        }
        fputc('"', f);
    }
    va_end(ap);
    fputs("]}", f);
    fclose(f);
    jstring r = (*e)->NewStringUTF(e, out);
    free(out);
    return r;
}

static jobject field(JNIEnv *e, jobject o, const char *name)
{
    return (*e)->GetObjectField(e, o, (*e)->GetFieldID(e, (*e)->GetObjectClass(e, o), name, "Ljava/lang/String;"));
}

static jint intField(JNIEnv *e, jobject o, const char *name)
{
    return (*e)->GetIntField(e, o, (*e)->GetFieldID(e, (*e)->GetObjectClass(e, o), name, "I"));
}

JNIEXPORT jlong JNICALL Java_com_ralvalor_kms_KMSManager_InitSDK(JNIEnv *e, jobject o, jobject app)
{
    static jlong sessions;
    field(e, app, "appId"); field(e, app, "seceretKey"); field(e, app, "serverIP"); intField(e, app, "serverPort");
    srandom(time(NULL));
    return (*e)->ExceptionCheck(e) ? 0 : ++sessions;
}

F(GenerateMainKey, jobject k)
{
    A("ssssssiii", field(e, k, "keyId"), field(e, k, "name"), field(e, k, "desc"), field(e, k, "auth"), field(e, k, "expire"),
      field(e, k, "source"), intField(e, k, "spec"), intField(e, k, "usage"), intField(e, k, "len"));
}
F(ListKey, jint page) { A("i", page); }
F(GenerateDataKey, jstring keyId, jint version, jint keyLen, jstring desc) { A("siis", keyId, version, keyLen, desc); }
F(GenerateRandomValue, jint len) { A("ir", len, len); }
F(ModifyKeyDescription, jstring keyId, jstring appId, jstring description) { A("sss", keyId, appId, description); }
F(ModifyKeyName, jstring keyId, jstring appId, jstring name) { A("sss", keyId, appId, name); }
F(UpdateKeyExpire, jstring keyId, jstring appId, jstring expire) { A("sss", keyId, appId, expire); }
F(UpdateRotationPolicy, jstring keyId, jstring appId, jint expire) { A("ssi", keyId, appId, expire); }
F(Activate, jstring keyId, jstring appId) { A("ss", keyId, appId); }
F(Revoke, jstring keyId, jstring appId, jint reason) { A("ssi", keyId, appId, reason); }
F(RekeyCMK, jstring keyId, jstring appId) { A("ss", keyId, appId); }
F(ListKeyVersions, jstring keyId, jstring appId) { A("ss", keyId, appId); }
F(ArchiveKey, jstring keyId, jstring appId) { A("ss", keyId, appId); }
F(CancelArchiveKey, jstring keyId, jstring appId) { A("ss", keyId, appId); }
F(ScheduleKeyDestroy, jstring keyId, jstring appId, jint expireTime) { A("ssi", keyId, appId, expireTime); }
F(CancelKeyDestroy, jstring keyId, jstring appId) { A("ss", keyId, appId); }
F(DecryptDataKey, jstring encryptedDataKey) { A("s", encryptedDataKey); }
F(AsymmetricSignForHashData, jstring keyId, jstring appId, jbyteArray hash) { A("ssb", keyId, appId, hash); }
F(AsymmetricSignatureVerifyForHashData, jstring keyVersionId, jstring appId, jbyteArray hash, jbyteArray sign) { A("ssbb", keyVersionId, appId, hash, sign); }
F(AsymmetricSignForOriginData, jstring keyId, jstring appId, jbyteArray data, jint hashmode) { A("ssbi", keyId, appId, data, hashmode); }
F(AsymmetricSignatureVerifyForOriginData, jstring keyVersionId, jstring appId, jbyteArray data, jbyteArray sign, jint hashmode) { A("ssbbi", keyVersionId, appId, data, sign, hashmode); }
F(AddAuthorityKeyInfo, jstring keyVersionId, jstring appId, jstring authorityApp) { A("sss", keyVersionId, appId, authorityApp); }
F(DeleteAuthorityKeyInfo, jstring keyId, jstring appId, jstring authorityApp) { A("sss", keyId, appId, authorityApp); }
F(ExportPublicKey, jstring keyId, jstring appId) { A("ss", keyId, appId); }
F(SymmetricKeyEncrypt, jstring keyId, jstring appId, jbyteArray data, jint padding) { A("ssbi", keyId, appId, data, padding); }
F(SymmetricKeyDecrypt, jstring keyId, jstring appId, jstring version, jbyteArray data, jint padding, jbyteArray aad) { A("sssbib", keyId, appId, version, data, padding, aad); }
F(AsymmetricKeyEncrypt, jstring keyId, jstring appId, jbyteArray data) { A("ssb", keyId, appId, data); }
F(AsymmetricKeyDecrypt, jstring keyId, jstring appId, jbyteArray data) { A("ssb", keyId, appId, data); }
F(ApplySharedKey, jstring keyId, jstring appId, jint keyLen, jstring partBid) { A("ssis", keyId, appId, keyLen, partBid); }
F(ApplyMasterKey, jstring keyId, jstring appId, jstring index, jstring appId2, jint keyLen, jbyteArray userId) { A("ssssib", keyId, appId, index, appId2, keyLen, userId); }
F(ApplySessionKey, jstring keyId, jstring index, jint mastertype, jint keytype, jbyteArray indexB64) { A("ssiib", keyId, index, mastertype, keytype, indexB64); }
F(DecryptSessionKey, jbyteArray indexB64, jbyteArray sessionkey) { A("bb", indexB64, sessionkey); }
F(EnvelopeEncrypt, jbyteArray data, jint keyalg, jint padding, jbyteArray key, jint mastertype, jbyteArray indexB64) { A("biibib", data, keyalg, padding, key, mastertype, indexB64); }
F(EnvelopeDecrypt, jbyteArray data, jint keyalg, jint padding, jbyteArray key, jint mastertype, jbyteArray aad) { A("biibib", data, keyalg, padding, key, mastertype, aad); }
F(AsymmetricSignForLongData, jstring keyId, jstring index, jbyteArray data, jint hashmode) { A("ssbi", keyId, index, data, hashmode); }
F(AsymmetricSignatureVerifyForLongData, jstring keyId, jstring index, jbyteArray data, jbyteArray sign, jint hashmode) { A("ssbbi", keyId, index, data, sign, hashmode); }
F(AsymmetricSignForFileData, jstring keyId, jstring index, jstring path, jint hashmode) { A("sssi", keyId, index, path, hashmode); }
F(AsymmetricSignatureVerifyForFileData, jstring keyVersionId, jstring index, jstring path, jbyteArray sign, jint hashmode) { A("sssbi", keyVersionId, index, path, sign, hashmode); }
F(GenerateMasterKeyFromTemplate, jstring temid) { A("s", temid); }
F(ReleaseSDK) { A(""); }
