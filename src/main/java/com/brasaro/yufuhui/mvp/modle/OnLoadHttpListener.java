/*
 * Callback pair through which these models report a request's outcome.
 */
package com.brasaro.yufuhui.mvp.modle;

public interface OnLoadHttpListener {

	public void onSuccess(Object object);

	public void onFailure(Object object);

}
