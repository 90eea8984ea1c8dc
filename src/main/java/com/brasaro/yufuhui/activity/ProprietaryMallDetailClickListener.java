/*
 * Click listener that reports each click to VdsAgent and then passes the view to
 * handleUpdateUiClick on the ProprietaryMallDetailActivity it was built with.
 */
package com.brasaro.yufuhui.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ProprietaryMallDetailClickListener implements OnClickListener {
  private final ProprietaryMallDetailActivity activity;

  ProprietaryMallDetailClickListener(ProprietaryMallDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    // Reporting happens before delegation, so the click is recorded even if the handler throws.
    VdsAgent.onClick(this, view);
    activity.handleUpdateUiClick(view);
  }
}
