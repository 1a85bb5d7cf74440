/* Stand-in for the game's native library (libgame, the engine's; not rebuilt).
 * One JNI function per native method of com.engine.GooglePayActive; each only logs
 * its name and arguments through android.util.Log (tag "game"). No game logic, no stdout. */
#include <jni.h>
#include <stdio.h>

static void log_i(JNIEnv *env, const char *msg)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    if (log == NULL) { (*env)->ExceptionClear(env); return; }
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    if (i == NULL) { (*env)->ExceptionClear(env); (*env)->DeleteLocalRef(env, log); return; }
    jstring tag = (*env)->NewStringUTF(env, "game");
    jstring text = (*env)->NewStringUTF(env, msg);
    (*env)->CallStaticIntMethod(env, log, i, tag, text);
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    (*env)->DeleteLocalRef(env, text);
    (*env)->DeleteLocalRef(env, tag);
    (*env)->DeleteLocalRef(env, log);
}

JNIEXPORT void JNICALL Java_com_engine_GooglePayActive_nativeFBInviteSuccess(JNIEnv *env, jclass cls, jint count)
{
    char msg[64];
    snprintf(msg, sizeof msg, "nativeFBInviteSuccess(%d)", (int)count);
    log_i(env, msg);
}

JNIEXPORT void JNICALL Java_com_engine_GooglePayActive_nativeFBShareSuccess(JNIEnv *env, jclass cls)
{
    log_i(env, "nativeFBShareSuccess()");
}

JNIEXPORT void JNICALL Java_com_engine_GooglePayActive_nativeFBFetchSuccess(JNIEnv *env, jclass cls)
{
    log_i(env, "nativeFBFetchSuccess()");
}

JNIEXPORT void JNICALL Java_com_engine_GooglePayActive_nativeVideoAdCompleted(JNIEnv *env, jclass cls, jboolean success)
{
    log_i(env, success ? "nativeVideoAdCompleted(true)" : "nativeVideoAdCompleted(false)");
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    JNIEnv *env;
    if ((*vm)->GetEnv(vm, (void **)&env, JNI_VERSION_1_6) == JNI_OK) log_i(env, "libgame loaded");
    return JNI_VERSION_1_6;
}
