/*
 * Click listener that reports each click to VdsAgent and then forwards the view to
 * handleSecondClick on the ProprietaryMallDetailActivity$15 instance given at construction.
 */
package com.brasaro.yufuhui.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ProprietaryMallDetailCallbackSecondClickListener implements OnClickListener {
  private final ProprietaryMallDetailActivity$15 callback;

  ProprietaryMallDetailCallbackSecondClickListener(ProprietaryMallDetailActivity$15 callback) {
    this.callback = callback;
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    // Reporting happens before forwarding, so the click is recorded even if the handler throws.
    VdsAgent.onClick(this, view);
    callback.handleSecondClick(view);
  }
}
