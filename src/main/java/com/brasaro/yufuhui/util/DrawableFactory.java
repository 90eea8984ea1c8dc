/*
 * Declares an empty class with no fields or methods.
 */
package com.brasaro.yufuhui.util;

public class DrawableFactory {
	
}
