/*
 * A drawer list that passes each tapped row's position to the hosting activity, and a toolbar
 * button that opens and closes the drawer. setUp stores the DrawerLayout that both the row clicks
 * and the toolbar button act on. The toolbar listener dereferences that layout directly, so setUp
 * must run before the button can be pressed. Row clicks made before setUp still reach the activity
 * but close nothing.
 */
package com.raldeza.NavigationDrawer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raldeza.R;

/**
 * The drawer's list (Orders, Status, Messages); a click closes the drawer and hands the position
 * to the activity.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Implemented by the activity that holds the drawer.
     */
    public interface NavigationDrawerCallbacks {
        /**
         * Receives the zero-based position of the tapped row.
         */
        void onNavigationDrawerItemSelected(int position);
    }

    /**
     * Null until setUp runs, and shared by the row-click and toolbar listeners.
     */
    private DrawerLayout mDrawerLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView drawerList = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        // The click handler casts the host activity to NavigationDrawerCallbacks. A host that does
        // not implement it throws ClassCastException on the first tap.
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips closing for clicks that arrive before setUp has supplied the layout, but
                // still reports the position.
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(Gravity.START);
                }
                ((NavigationDrawerCallbacks) getActivity()).onNavigationDrawerItemSelected(position);
            }
        });
        return drawerList;
    }

    /**
     * Lets the toolbar's navigation button open and close the drawer.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        mDrawerLayout = drawerLayout;
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses the action from the drawer's current state on the start edge, so one
                // button both opens and closes it.
                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }
}
