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

/* SocialBridge.DNPJzTcJrrs(int success, HashMap<String, String> config): the result of login(type). */
JNIEXPORT void JNICALL Java_com_sytalix_SocialBridge_DNPJzTcJrrs(JNIEnv *env, jclass cls, jint success, jobject config) {
    print_call(env, "DNPJzTcJrrs", boxed(env, success), config);
}

/* SocialBridge.ZCJXwo(int success, HashMap<String, String> config): the result of login(type, kind). */
JNIEXPORT void JNICALL Java_com_sytalix_SocialBridge_ZCJXwo(JNIEnv *env, jclass cls, jint success, jobject config) {
    print_call(env, "ZCJXwo", boxed(env, success), config);
}

/* SocialBridge.dlplfm(int success, HashMap<String, String> config): the user info fetched (kind 0). */
JNIEXPORT void JNICALL Java_com_sytalix_SocialBridge_dlplfm(JNIEnv *env, jclass cls, jint success, jobject config) {
    print_call(env, "dlplfm", boxed(env, success), config);
}

/* SocialBridge.fIvfUQ(int success, HashMap<String, String> config): the user info fetched (other kinds). */
JNIEXPORT void JNICALL Java_com_sytalix_SocialBridge_fIvfUQ(JNIEnv *env, jclass cls, jint success, jobject config) {
    print_call(env, "fIvfUQ", boxed(env, success), config);
}

/* SocialBridge.GezlFUWHLrMMmRme(HashMap<String, String> config): the answer to askPeopleForSomething. */
JNIEXPORT void JNICALL Java_com_sytalix_SocialBridge_GezlFUWHLrMMmRme(JNIEnv *env, jclass cls, jobject config) {
    print_call(env, "GezlFUWHLrMMmRme", config, NULL);
}

/* StatsFacade.EqpmETNwWQfvfceDTgs(): the stats bridge is up. */
JNIEXPORT void JNICALL Java_com_midavio_StatsFacade_EqpmETNwWQfvfceDTgs(JNIEnv *env, jclass cls) {
    print_call(env, "EqpmETNwWQfvfceDTgs", (*env)->NewStringUTF(env, ""), NULL);
}

/* NativeReporter.CGWxgoOAnR(int index, String content): a report for the engine. */
JNIEXPORT void JNICALL Java_com_telvirix_NativeReporter_CGWxgoOAnR(JNIEnv *env, jclass cls, jint index, jstring content) {
    print_call(env, "CGWxgoOAnR", boxed(env, index), content);
}
