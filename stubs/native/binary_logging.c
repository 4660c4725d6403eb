/* Stand-in for the app's native library "binary-logging" (KeyCredentials' key getters).
 * Each method returns what a setting gives — the Java system property "binary-logging.<method>", else the environment
 * variable BINARY_LOGGING_<METHOD> — and null when neither is set. It holds no key of its own. */
#include <jni.h>
#include <ctype.h>
#include <stdlib.h>
#include <stdio.h>
#include <string.h>

static jstring setting(JNIEnv *env, const char *method) {
    char name[128];
    snprintf(name, sizeof name, "binary-logging.%s", method);
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, (*env)->NewStringUTF(env, name));
    if (value != NULL || (*env)->ExceptionCheck(env)) return value;

    char var[128] = "BINARY_LOGGING_";
    size_t n = strlen(var);
    for (const char *c = method; *c && n < sizeof var - 2; c++) {
        if (isupper((unsigned char) *c)) var[n++] = '_';
        var[n++] = (char) toupper((unsigned char) *c);
    }
    var[n] = '\0';
    const char *env_value = getenv(var);
    return env_value != NULL ? (*env)->NewStringUTF(env, env_value) : NULL;
}

#define KEY_GETTER(method) \
    JNIEXPORT jstring JNICALL Java_com_Zenrilor_ZenrilorMobile_utils_KeyCredentials_##method(JNIEnv *env, jobject self) { \
        return setting(env, #method); \
    }

KEY_GETTER(oauthConsumerKey)
KEY_GETTER(oauthPrivateKey)
KEY_GETTER(cognitoPoolId)
KEY_GETTER(blinkReceiptKey)
KEY_GETTER(googleKey)
KEY_GETTER(pinpointId)
KEY_GETTER(paypalUserId)
KEY_GETTER(paypalKey)
