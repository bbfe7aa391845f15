/*
 * Toothpick module for an activity scope that binds the activity as Context and a BillingManager
 * built for it with the "noads" argument.
 */
package com.prisaro.names.di;

import android.app.Activity;
import android.content.Context;

import com.prisaro.names.billing.BillingManager;

import toothpick.config.Module;

public class ActivityModule extends Module {
  public ActivityModule(Activity context) {
    bind(Context.class).toInstance(context);

    BillingManager billingManager = new BillingManager(context, "noads");
    bind(BillingManager.class).toInstance(billingManager);

  }
}
