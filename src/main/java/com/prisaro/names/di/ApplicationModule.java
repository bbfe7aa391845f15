/*
 * Toothpick module that builds the app-wide objects once, in its constructor, and binds each as a
 * fixed instance. Construction order follows the dependencies: Preference and NameManager are
 * created before Favs, which takes both. Router and NavigatorHolder come from the same Cicerone,
 * so commands sent through the router reach whichever navigator is attached to the holder.
 */
package com.prisaro.names.di;

import android.app.Application;
import android.content.Context;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.prisaro.names.R;
import com.prisaro.names.analytics.CrashLogger;
import com.prisaro.names.analytics.FirebaseAnalyticsTracker;
import com.prisaro.names.analytics.FirebaseUtils;
import com.prisaro.names.analytics.ITracker;
import com.prisaro.names.api.controller.NameManager;
import com.prisaro.names.db.DB;
import com.prisaro.names.model.Favs;
import com.prisaro.names.util.ColorGeneratorApp;
import com.prisaro.names.util.IsoCountry;
import com.prisaro.names.util.Preference;

import ru.terrakok.cicerone.Cicerone;
import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;
import toothpick.config.Module;

public class ApplicationModule extends Module {
  public ApplicationModule(Application application) {
    // The application context is bound here, while ActivityModule binds the activity itself as
    // Context in its narrower scope.
    bind(Context.class).toInstance(application.getApplicationContext());
    bind(Application.class).toInstance(application);

    ITracker tracker = new FirebaseAnalyticsTracker(application);
    bind(ITracker.class).toInstance(tracker);

    Cicerone<Router> cicerone = Cicerone.create();
    bind(Router.class).toInstance(cicerone.getRouter());
    bind(NavigatorHolder.class).toInstance(cicerone.getNavigatorHolder());

    IsoCountry isoCountry = new IsoCountry(application);
    bind(IsoCountry.class).toInstance(isoCountry);

    // Any exception logged through CrashLogger is forwarded to FirebaseUtils.recordException.
    final CrashLogger crashLogger = new CrashLogger() {
      @Override
      public void logException(Exception e) {
        FirebaseUtils.recordException(e);
      }
    };
    bind(CrashLogger.class).toInstance(crashLogger);

    // The database file name comes from a string resource, so it is read from the application at
    // construction.
    DB db = new DB(application, application.getString(R.string.database_name));
    bind(DB.class).toInstance(db);

    Preference preference = new Preference(application);
    bind(Preference.class).toInstance(preference);

    NameManager nameManager = new NameManager("https://www.namesapp.example/info/nameapi/");
    bind(NameManager.class).toInstance(nameManager);

    // Favs reads the stored favorites from preference in its constructor, so preference must
    // already exist.
    Favs favs = new Favs(preference, nameManager);
    bind(Favs.class).toInstance(favs);


    // One ColorGenerator built from the app palette is shared by every consumer injected from this
    // module.
    ColorGenerator colorGenerator = ColorGenerator.create(ColorGeneratorApp.APP_PALLETE);
    bind(ColorGenerator.class).toInstance(colorGenerator);
  }
}
