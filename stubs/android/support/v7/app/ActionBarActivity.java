/*
 * Stand-in for appcompat v7's ActionBarActivity (no appcompat is served): support-v4 r7's
 * FragmentActivity with the toolbar as the platform's action bar.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class ActionBarActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
