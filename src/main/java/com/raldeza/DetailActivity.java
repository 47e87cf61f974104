/*
 * Puts the orders list on screen when the launching intent names the orders screen under
 * HomeActivity.FRAGMENT_NAME. Any other name, or none, leaves the activity empty.
 */
package com.raldeza;

import android.os.Bundle;
import android.text.TextUtils;

import com.raldeza.common.activities.BaseActionBarActivity;
import com.raldeza.home.HomeActivity;
import com.raldeza.orders.OrdersFragment;

/**
 * Shows the screen named by HomeActivity.FRAGMENT_NAME.
 */
public class DetailActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on a fresh start. After a restore, the fragment manager brings back the
        // list it already holds, so adding one here would stack a second list.
        if (savedInstanceState == null && TextUtils.equals(getIntent().getStringExtra(HomeActivity.FRAGMENT_NAME),
                HomeActivity.ORDERS)) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OrdersFragment()).commit();
        }
    }
}
