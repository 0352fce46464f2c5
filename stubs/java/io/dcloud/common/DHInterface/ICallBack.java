/*
 * Stand-in for the mini-app runtime's callback (io.dcloud.common.DHInterface.ICallBack): not the
 * DCloud SDK, which is a host program not served here; the interface this app calls.
 */
package io.dcloud.common.DHInterface;

public interface ICallBack {
    /** code 1 is success, -1 failure; result is the run folder or the error. */
    Object onCallBack(int code, Object result);
}
