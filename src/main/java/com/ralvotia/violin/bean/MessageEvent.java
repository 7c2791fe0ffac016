/*
 * Holds a message and a data string; only the message can be read back.
 */
package com.ralvotia.violin.bean;

public class MessageEvent {
    private String message;
    private String data;

    public MessageEvent(String message, String data) {
        this.message = message;
        this.data = data;
    }

    public String getMessage() {
        return message;
    }
}
