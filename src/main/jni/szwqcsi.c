/* libszwqcsi: the native library that SZCQJni loads. It keeps the settings SZCQApplication hands it. */
#include <jni.h>

static jobject app_context;
static jboolean encrypt_enabled;
static jboolean environment;

JNIEXPORT void JNICALL Java_com_syterix_mobile_csi_SZCQJni_Init(JNIEnv *env, jclass cls, jobject obj) {
    if (app_context != NULL) {
        (*env)->DeleteGlobalRef(env, app_context);
    }
    app_context = obj == NULL ? NULL : (*env)->NewGlobalRef(env, obj);
}

JNIEXPORT void JNICALL Java_com_syterix_mobile_csi_SZCQJni_isEncrypt(JNIEnv *env, jclass cls, jboolean isen) {
    encrypt_enabled = isen;
}

JNIEXPORT void JNICALL Java_com_syterix_mobile_csi_SZCQJni_SetEvn(JNIEnv *env, jclass cls, jboolean value) {
    environment = value;
}
