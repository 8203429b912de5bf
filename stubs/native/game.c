/*
 * Stand-in for the game engine's native library (the engine is a host program that is not rebuilt here).
 * The Maven build compiles it with gcc against the JDK's JNI headers into target/native/libgame.so; the engine
 * stand-in Activity com.unity.bridge.UnityBridgeActivity loads it as the engine loads its own. Each function
 * for a native that the Java side calls prints what it receives on System.out.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* Prints "engine: <name>(<first>, <second>)" (second may be NULL) through java.lang.System.out. */
static void print_call(JNIEnv *env, const char *name, jobject first, jobject second) {
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jmethodID valueOf = (*env)->GetStaticMethodID(env, string, "valueOf", "(Ljava/lang/Object;)Ljava/lang/String;");
    jstring a = (jstring) (*env)->CallStaticObjectMethod(env, string, valueOf, first);
    jstring b = second == NULL ? NULL : (jstring) (*env)->CallStaticObjectMethod(env, string, valueOf, second);
    const char *ca = (*env)->GetStringUTFChars(env, a, NULL);
    const char *cb = b == NULL ? NULL : (*env)->GetStringUTFChars(env, b, NULL);
    size_t size = strlen(name) + strlen(ca) + (cb == NULL ? 0 : strlen(cb)) + 32;
    char *line = malloc(size);
    if (cb == NULL) {
        snprintf(line, size, "engine: %s(%s)", name, ca);
    } else {
        snprintf(line, size, "engine: %s(%s, %s)", name, ca, cb);
        (*env)->ReleaseStringUTFChars(env, b, cb);
    }
    (*env)->ReleaseStringUTFChars(env, a, ca);

    jclass system = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, system,
            (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
    free(line);
}

static jobject boxed(JNIEnv *env, jint value) {
    jclass integer = (*env)->FindClass(env, "java/lang/Integer");
    jmethodID valueOf = (*env)->GetStaticMethodID(env, integer, "valueOf", "(I)Ljava/lang/Integer;");
    return (*env)->CallStaticObjectMethod(env, integer, valueOf, value);
}

/* GameSdkBridge.HQVNwTyqqdEgBubKJG(int type, String info): a pay channel is inited; its fee info. */
JNIEXPORT void JNICALL Java_com_game_pay_GameSdkBridge_HQVNwTyqqdEgBubKJG(JNIEnv *env, jclass cls, jint type, jstring info) {
    print_call(env, "HQVNwTyqqdEgBubKJG", boxed(env, type), info);
}

/* GameSdkBridge.wEDIkJLR(HashMap<String, String> result): an order's result. */
JNIEXPORT void JNICALL Java_com_game_pay_GameSdkBridge_wEDIkJLR(JNIEnv *env, jclass cls, jobject result) {
    print_call(env, "wEDIkJLR", result, NULL);
}
