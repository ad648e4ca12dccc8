/*
 * crazyjni: the names and the key that CrazyNative hands to the Java side. The data key
 * decodes the values of the game folder's data file (CryEncodeUtil); the rest are asset names.
 */
#include <jni.h>

#define CRAZY_FN(name) JNIEXPORT jstring JNICALL \
	Java_com_belmenex_crazy_CrazyNative_##name(JNIEnv *env, jclass clazz, jobject context)

CRAZY_FN(getKey) { return (*env)->NewStringUTF(env, "Cr4zyK3y"); }

/* digit sheet with 22x40 cells every 22.5 px */
CRAZY_FN(getShuziName) { return (*env)->NewStringUTF(env, "images/shuzi.png"); }

/* digit sheet with 45x80 cells, for screens 1080 px wide and more */
CRAZY_FN(getShuziBigName) { return (*env)->NewStringUTF(env, "images/shuzi_big.png"); }

CRAZY_FN(getFontKatongName) { return (*env)->NewStringUTF(env, "fonts/katong.ttf"); }

CRAZY_FN(getFontNorName) { return (*env)->NewStringUTF(env, "fonts/normal.ttf"); }

/* the data file inside the current game folder */
CRAZY_FN(getDescribName) { return (*env)->NewStringUTF(env, "describe.xml"); }
