/*
 * Declares native methods through which Java reports payment results, gift codes, game data and
 * exit to the C++ game.
 */
package com.torrarex.superCandy;

/**
 * Java调用C++的接口，由libcocos2dcpp实现
 *
 */
public class JavaCallCpp {

	public static native void PayScucess();

	public static native void PayFailed();

	public static native void PayCancel();

	public static native void GetGift(String giftCode);

	public static native void SetGameData(int data);

	public static native void ExitGame();

}
