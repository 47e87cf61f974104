package com.raldeza.orders;

import java.util.ArrayList;

/**
 * Class to model the order data payload
 */
public class Payload {
    /**
     * List of orders; it is null until set, not an empty list.
     */
    ArrayList<OrderDetail> OrderDetail;

    public ArrayList<OrderDetail> getOrderDetail() {
        return OrderDetail;
    }

    public void setOrderDetail(ArrayList<OrderDetail> orderDetail) {
        OrderDetail = orderDetail;
    }

}
