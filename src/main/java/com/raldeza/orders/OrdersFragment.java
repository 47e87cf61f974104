/*
 * List fragment that, once its activity exists, posts a driver-orders request to the hub covering
 * the last DAYS days through tomorrow. It fills the list with one text row per order in the reply.
 * Both the success and error callbacks end in showOrders, which moves to the UI thread before
 * touching the list. The empty-list text tells "no orders" apart from a failed load.
 */
package com.raldeza.orders;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;

import com.raldeza.common.Utilities;
import com.raldeza.common.async.HttpPostRequest;
import com.raldeza.common.async.Response;
import com.raldeza.dataManager.MessageObject;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The driver's orders of the last days, as the hub lists them.
 */
public class OrdersFragment extends ListFragment {
    /**
     * Length of the window in days. onActivityCreated derives both dates from it.
     */
    private static final int DAYS = 30;
    /**
     * Maximum number of orders requested, kept as a string because the payload field takes one.
     */
    private static final String LIMIT = "50";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        // Tomorrow is the upper bound. If today is 31 May, toDate is 1 June.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        String toDate = format.format(calendar.getTime());
        // Adding -DAYS - 1 undoes the extra day and then steps back DAYS days. From 1 June that
        // lands on 1 May, which is 30 days before 31 May.
        calendar.add(Calendar.DAY_OF_MONTH, -DAYS - 1);
        String fromDate = format.format(calendar.getTime());

        com.raldeza.dataManager.Payload payload = new com.raldeza.dataManager.Payload(null, null,
                Utilities.getSaveData(getActivity(), "driver_id"), null, null, null, Utilities.OPERATOR_USER_ID,
                "driver orders", null, null, null, null, null, null, null, fromDate, toDate, LIMIT);
        MessageObject messageObject = new MessageObject(Utilities.getSaveData(getActivity(), Utilities.CONNECTION_ID),
                "Driver", Utilities.OPERATOR_USER_ID, "driver orders", "DriverOrders", null, payload);
        new HttpPostRequest(getActivity(), Utilities.getJSON(messageObject, MessageObject.class), "driver/orders",
                false, new Response() {
            @Override
            public void success(String msg) {
                List<String> rows = new ArrayList<String>();
                // A null parse result, a missing payload or a missing detail list all fall through
                // to an empty row list, which shows "No orders yet".
                OrderModel orderModel = Utilities.getObjectFromGSON(msg, OrderModel.class);
                if (orderModel != null && orderModel.getPayload() != null
                        && orderModel.getPayload().getOrderDetail() != null) {
                    // Prices always show two decimals, so 12.5 prints as 12.50. The separator
                    // follows the default locale.
                    DecimalFormat price = new DecimalFormat("0.00");
                    for (OrderDetail order : orderModel.getPayload().getOrderDetail()) {
                        rows.add("Order " + order.getOrderNumber() + ": " + order.getFromLocation() + " to "
                                + order.getToLocation() + "\nPick-up " + order.getPickupTime() + "  \u00A3 "
                                + price.format(order.getTotalPrice()) + "  " + order.getStatus());
                    }
                }
                showOrders(rows, "No orders yet");
            }

            @Override
            public void error(String msg) {
                // Clears the list and shows the failure text instead of leaving stale rows.
                showOrders(new ArrayList<String>(), "Orders could not be loaded");
            }
        });
    }

    private void showOrders(final List<String> rows, final String emptyText) {
        // The response callbacks give no thread guarantee, and list views may only change on the
        // main thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The empty text is set first, so an empty adapter shows the matching message at
                // once.
                setEmptyText(emptyText);
                setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
            }
        });
    }
}
