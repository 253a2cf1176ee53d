/*
 * Carries one message string in a public field that any holder can change.
 */
package cn.bramevik.suiyu.constant;

public class MessageEvent {

    public String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
