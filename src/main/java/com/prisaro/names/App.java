/*
 * Starts the application. onCreate sets up Toothpick and injects this App, then calls fetch on the
 * injected IsoCountry and initializes the Yandex mobile ads SDK.
 */
package com.prisaro.names;

import android.app.Application;

import com.prisaro.names.di.ApplicationModule;
import com.prisaro.names.util.IsoCountry;
import com.yandex.mobile.ads.common.MobileAds;

import javax.inject.Inject;

import timber.log.Timber;

import toothpick.Scope;
import toothpick.Toothpick;
import toothpick.configuration.Configuration;
import toothpick.registries.FactoryRegistryLocator;
import toothpick.registries.MemberInjectorRegistryLocator;

public class App extends Application {

    @Inject
    IsoCountry isoCountry;

    @Override
    public void onCreate() {
        super.onCreate();

        // This must run before isoCountry is used, because the field stays null until the
        // injection inside initToothpick fills it.
        initToothpick();

        isoCountry.fetch();
  
        MobileAds.initialize(this, () -> Timber.d("Yandex SDK initialized"));
    }

    private void initToothpick() {
        // Reflection is disabled, so Toothpick can find factories and member injectors only
        // through the root registries set below.
        Toothpick.setConfiguration(Configuration.forProduction().disableReflection());

        FactoryRegistryLocator.setRootRegistry(new FactoryRegistry());
        MemberInjectorRegistryLocator.setRootRegistry(new MemberInjectorRegistry());

        Scope appScope = Toothpick.openScope(this);
        appScope.installModules(new ApplicationModule(this));
        // Fills this App's @Inject fields from the application scope, which has ApplicationModule
        // installed.
        Toothpick.inject(this, appScope);
    }
}
