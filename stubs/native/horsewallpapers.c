/*
 * Stand-in for the app's native library libhorsewallpapers.so, which is not part of the sources.
 * stringFromJNI() answers the config server's base URL from the Java system property
 * "horsewallpapers.baseUrl" (set by the start command and the tests to the stand-in server),
 * or null when it is not set.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_bridavel_live_wallpwper_horsewallpapers_MyAppControl_stringFromJNI(JNIEnv *env, jclass clazz) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
                                                       "(Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, "horsewallpapers.baseUrl");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, key);
}
