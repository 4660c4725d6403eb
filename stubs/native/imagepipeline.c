/* Stand-in for Fresco's native library "imagepipeline" on a JVM host: the memory chunks of its native memory pool
 * (com.facebook.imagepipeline.memory.NativeMemoryChunk), in plain C heap memory. The Android build of the library
 * can't load in a desktop JVM. */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define CHUNK(address) ((void *) (intptr_t) (address))

JNIEXPORT jlong JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeAllocate(JNIEnv *env, jclass c, jint size) {
    void *p = malloc(size > 0 ? (size_t) size : 1);
    if (p == NULL) (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/OutOfMemoryError"), "NativeMemoryChunk");
    return (jlong) (intptr_t) p;
}

JNIEXPORT void JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeFree(JNIEnv *env, jclass c, jlong address) {
    free(CHUNK(address));
}

JNIEXPORT void JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeCopyToByteArray(
        JNIEnv *env, jclass c, jlong address, jbyteArray array, jint offset, jint count) {
    (*env)->SetByteArrayRegion(env, array, offset, count, (const jbyte *) CHUNK(address));
}

JNIEXPORT void JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeCopyFromByteArray(
        JNIEnv *env, jclass c, jlong address, jbyteArray array, jint offset, jint count) {
    (*env)->GetByteArrayRegion(env, array, offset, count, (jbyte *) CHUNK(address));
}

JNIEXPORT void JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeMemcpy(
        JNIEnv *env, jclass c, jlong to, jlong from, jint count) {
    memcpy(CHUNK(to), CHUNK(from), (size_t) count);
}

JNIEXPORT jbyte JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeReadByte(JNIEnv *env, jclass c, jlong address) {
    return *(jbyte *) CHUNK(address);
}
