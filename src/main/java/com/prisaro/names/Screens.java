/*
 * Defines the navigation destinations as Cicerone SupportAppScreen subclasses, and each one
 * supplies a fragment from getFragment. Screens without parameters construct their fragment
 * directly. Screens with parameters keep their argument in a final field set by the constructor
 * and hand it to the fragment's static create factory when the router asks for the fragment.
 * NamesComments instead keeps a Context and reads three string resources only when the fragment is
 * requested.
 */
package com.prisaro.names;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.prisaro.names.ui.fragment.MainMenuFragment;
import com.prisaro.names.ui.fragment.about.AboutFragment;
import com.prisaro.names.ui.fragment.comments.NamesCommentsFragment;
import com.prisaro.names.ui.fragment.favorites.FavoritesFragment;
import com.prisaro.names.ui.fragment.imeniny.ImeninyChildListFragment;
import com.prisaro.names.ui.fragment.imeniny.ImeninyMainFragment;
import com.prisaro.names.ui.fragment.otchestvo.OtchestvoMainFragment;
import com.prisaro.names.ui.fragment.rating.RatingMainFragment;
import com.prisaro.names.ui.fragment.webview.WebViewFragment;
import com.prisaro.names.ui.fragment.znachenie.ZnachenieDetailFragment;
import com.prisaro.names.ui.fragment.znachenie.ZnachenieMainFragment;
import com.prisaro.names.ui.fragment.zodiak.ZodiakDetailFragment;
import com.prisaro.names.ui.fragment.zodiak.ZodiakMainFragment;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class Screens {

    public static class MainMenu extends SupportAppScreen {
        @Override
        public Fragment getFragment() {
            return new MainMenuFragment();
        }
    }

    public static class ZodiakMain extends SupportAppScreen {
        @Override
        public Fragment getFragment() {
            return new ZodiakMainFragment();
        }
    }

    public static class OtchestvoMain extends SupportAppScreen {
        @Override
        public Fragment getFragment() {
            return new OtchestvoMainFragment();
        }
    }

    public static class ZnachenieMain extends SupportAppScreen {
        @Override
        public Fragment getFragment() {
            return new ZnachenieMainFragment();
        }
    }

    public static class ImeninyMain extends SupportAppScreen {
        @Override
        public Fragment getFragment() {
            return new ImeninyMainFragment();
        }

    }
    public static class Favorites extends SupportAppScreen {
        @Override
        public Fragment getFragment() {
            return new FavoritesFragment();
        }

    }
    /**
     * Resources are resolved lazily from the held Context, so this screen keeps that Context
     * referenced for as long as the screen object lives.
     */
    public static class NamesComments extends SupportAppScreen {
        private final Context context;

        public NamesComments(Context context) {
            this.context = context;
        }
        @Override
        public Fragment getFragment() {
            // The client id, base URL and page id resources are passed in that order, so the order
            // must match the parameters of NamesCommentsFragment.create.
            return NamesCommentsFragment.create(context.getString(R.string.server_client_id),
                    context.getString(R.string.server_base_url),
                    context.getString(R.string.server_page_id));
        }
    }

    public static class RatingMain extends SupportAppScreen {
        @Override
        public Fragment getFragment() {
            return new RatingMainFragment();
        }
    }

    /**
     * The zodiac id is stored unchanged and forwarded to ZodiakDetailFragment.create, and no range
     * check is made here.
     */
    public static class ZodiakDetail extends SupportAppScreen {
        private final int zodiakId;

        public ZodiakDetail(int zodiakId) {
            this.zodiakId = zodiakId;
        }

        @Override
        public Fragment getFragment() {
            return ZodiakDetailFragment.create(zodiakId);
        }
    }

    /**
     * The name is forwarded exactly as given, including null, to ZnachenieDetailFragment.create.
     */
    public static class ZnachenieDetail extends SupportAppScreen {
        private final String name;

        public ZnachenieDetail(String name) {
            this.name = name;
        }

        @Override
        public Fragment getFragment() {
            return ZnachenieDetailFragment.create(name);
        }
    }

    /**
     * The URL string is passed through untouched to WebViewFragment.create and is not validated or
     * normalized here.
     */
    public static class WebView extends SupportAppScreen {
        private final String url;

        public WebView(String url) {
            this.url = url;
        }

        @Override
        public Fragment getFragment() {
            return WebViewFragment.create(url);
        }
    }

    /**
     * The sex value is forwarded unchecked to ImeninyChildListFragment.create, and no IntDef
     * constraint is applied at this point.
     */
    public static class ImeninyChildList extends SupportAppScreen {
        private final int sex;

        public ImeninyChildList(int sex) {
            this.sex = sex;
        }

        @Override
        public Fragment getFragment() {
            return ImeninyChildListFragment.create(sex);
        }
    }

    public static class About extends SupportAppScreen {
        @Override
        public Fragment getFragment() {
            return new AboutFragment();
        }
    }
}
