/*
 * Declares an empty public class with no fields or methods.
 */
package com.brasaro.yufuhui.util;

public class CommentShowUtil {
}
