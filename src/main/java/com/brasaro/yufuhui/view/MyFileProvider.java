package com.brasaro.yufuhui.view;

import android.support.v4.content.FileProvider;

/**
 * 共享文件用的 FileProvider
 */

public class MyFileProvider extends FileProvider {
}
