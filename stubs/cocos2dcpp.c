/* Stand-in for the C++ game (libcocos2dcpp): each JNI function of JavaCallCpp prints what it
   received through System.out, as "cocos2dcpp: <name> [value]". */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *text)
{
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, system, outField);
	jclass stream = (*env)->GetObjectClass(env, out);
	jmethodID println = (*env)->GetMethodID(env, stream, "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_com_torrarex_superCandy_JavaCallCpp_PayScucess(JNIEnv *env, jclass cls)
{
	say(env, "cocos2dcpp: PayScucess");
}

JNIEXPORT void JNICALL Java_com_torrarex_superCandy_JavaCallCpp_PayFailed(JNIEnv *env, jclass cls)
{
	say(env, "cocos2dcpp: PayFailed");
}

JNIEXPORT void JNICALL Java_com_torrarex_superCandy_JavaCallCpp_PayCancel(JNIEnv *env, jclass cls)
{
	say(env, "cocos2dcpp: PayCancel");
}

JNIEXPORT void JNICALL Java_com_torrarex_superCandy_JavaCallCpp_GetGift(JNIEnv *env, jclass cls, jstring giftCode)
{
	char text[256];
	const char *code = (*env)->GetStringUTFChars(env, giftCode, NULL);
	snprintf(text, sizeof text, "cocos2dcpp: GetGift %s", code);
	(*env)->ReleaseStringUTFChars(env, giftCode, code);
	say(env, text);
}

JNIEXPORT void JNICALL Java_com_torrarex_superCandy_JavaCallCpp_SetGameData(JNIEnv *env, jclass cls, jint data)
{
	char text[64];
	snprintf(text, sizeof text, "cocos2dcpp: SetGameData %d", (int) data);
	say(env, text);
}

JNIEXPORT void JNICALL Java_com_torrarex_superCandy_JavaCallCpp_ExitGame(JNIEnv *env, jclass cls)
{
	say(env, "cocos2dcpp: ExitGame");
}
