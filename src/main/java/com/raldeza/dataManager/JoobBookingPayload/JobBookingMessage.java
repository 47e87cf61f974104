/*
 * Envelope that carries routing strings (connection, initiator, sender, message text, payload
 * type, order id) and a JobBookingPayload. It has only the implicit no-argument constructor, so
 * every field is null until its setter runs.
 */
package com.raldeza.dataManager.JoobBookingPayload;

public class JobBookingMessage {
    String ConnectionId;
    String Initiator;
    String SenderId;
    String Message;
    String PayloadType;
    String OrderId;
    /**
     * Typed as JobBookingPayload, unlike MessageObject, whose payload slot takes the dataManager
     * Payload class, so the two envelopes cannot stand in for each other.
     */
    JobBookingPayload Payload;

    public String getConnectionId() {
        return ConnectionId;
    }

    public void setConnectionId(String connectionId) {
        ConnectionId = connectionId;
    }

    public String getInitiator() {
        return Initiator;
    }

    public void setInitiator(String initiator) {
        Initiator = initiator;
    }

    public String getSenderId() {
        return SenderId;
    }

    public void setSenderId(String senderId) {
        SenderId = senderId;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getPayloadType() {
        return PayloadType;
    }

    public void setPayloadType(String payloadType) {
        PayloadType = payloadType;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public JobBookingPayload getPayload() {
        return Payload;
    }

    public void setPayload(JobBookingPayload payload) {
        Payload = payload;
    }
}
