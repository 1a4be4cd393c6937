/*
 * The app's own native library "app", loaded by utils/LoadProperties. Its five functions hand
 * the app the settings of this machine: the service id, the account URL, the content URL and the
 * HTTP basic-auth user and password. Change them in the settings block below.
 */
#include <jni.h>

/* ---- settings: the local server (stubs/server, run as: LocalServer 8765 vvs vvsapp vvs-local) ---- */
#define SERVICE_ID  "vvs"
#define ACCOUNT_URL "http://127.0.0.1:8765/account"
#define CONTENT_URL "http://127.0.0.1:8765/content"
#define AUTH_USER   "vvsapp"
#define AUTH_PASS   "vvs-local"
/* ---- end of settings ---- */

/* AS: service id, sent as "s" */
JNIEXPORT jstring JNICALL Java_at_evterel_viennavapeshow_utils_LoadProperties_stringASFromJNI(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, SERVICE_ID);
}

/* BU: URL of the content calls */
JNIEXPORT jstring JNICALL Java_at_evterel_viennavapeshow_utils_LoadProperties_stringBUFromJNI(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, CONTENT_URL);
}

/* AU: URL of the account calls (login, password, e-mail, upload, feedback) */
JNIEXPORT jstring JNICALL Java_at_evterel_viennavapeshow_utils_LoadProperties_stringAUFromJNI(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, ACCOUNT_URL);
}

/* BN: basic-auth user */
JNIEXPORT jstring JNICALL Java_at_evterel_viennavapeshow_utils_LoadProperties_stringBNFromJNI(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, AUTH_USER);
}

/* KW: basic-auth password */
JNIEXPORT jstring JNICALL Java_at_evterel_viennavapeshow_utils_LoadProperties_stringKWFromJNI(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, AUTH_PASS);
}
