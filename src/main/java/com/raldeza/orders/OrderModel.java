package com.raldeza.orders;

/**
 * Class to model the order data
 */
public class OrderModel {
    /**
     * The field shares its name with its type, so the accessors use the fully qualified type name.
     */
    private Payload Payload;

    public com.raldeza.orders.Payload getPayload() {
        return Payload;
    }

    public void setPayload(com.raldeza.orders.Payload payload) {
        Payload = payload;
    }
}
