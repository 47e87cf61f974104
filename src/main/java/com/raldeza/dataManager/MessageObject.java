/*
 * Envelope whose single constructor fills all seven fields, carrying routing strings and a
 * dataManager Payload. getSenderId returns the shared Utilities.OPERATOR_USER_ID rather than the
 * stored sender.
 */
package com.raldeza.dataManager;

import com.raldeza.common.Utilities;

public class MessageObject {
    String ConnectionId;
    String Initiator;
    String SenderId;
    String Message;
    String PayloadType;
    String OrderId;
    Payload Payload;

    /**
     * Arguments are stored as given, nulls included. Every parameter but the last is a String, so
     * swapping two of them compiles without complaint.
     */
    public MessageObject(String connectionId, String initiator, String senderId, String message, String payloadType, String orderId, com.raldeza.dataManager.Payload payload) {
        ConnectionId = connectionId;
        Initiator = initiator;
        SenderId = senderId;
        Message = message;
        PayloadType = payloadType;
        OrderId = orderId;
        Payload = payload;
    }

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

    /**
     * Ignores the SenderId field: whatever the constructor or setSenderId stored, this returns
     * Utilities.OPERATOR_USER_ID.
     */
    public String getSenderId() {
        return Utilities.OPERATOR_USER_ID;
    }

    /**
     * Changes only the field; getSenderId still returns the constant.
     */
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

    public com.raldeza.dataManager.Payload getPayload() {
        return Payload;
    }

    public void setPayload(com.raldeza.dataManager.Payload payload) {
        Payload = payload;
    }
}
