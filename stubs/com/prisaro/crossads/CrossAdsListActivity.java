// Stand-in for the maker's "other apps" screen (the crossads library): a plain screen with a
// short text, built in code.
package com.prisaro.crossads;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CrossAdsListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Другие приложения автора появятся здесь.");
        text.setPadding(32, 32, 32, 32);
        setContentView(text);
    }
}
