/*
 * Callback that gets a loaded result as an untyped Object, so callers must cast it.
 */
package com.brasaro.yufuhui.listener;

public interface IDataRequestListener {
    void loadSuccess(Object object);
}
