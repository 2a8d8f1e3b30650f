/*
 * Part of the plain stand-in for the Mob SMS verification-code service: registered with
 * SMSSDK.registerEventHandler, it is told each event (SMSSDK.EVENT_*) and its result
 * (SMSSDK.RESULT_COMPLETE or RESULT_ERROR) with the data or the error.
 */
package cn.smssdk;

public abstract class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
