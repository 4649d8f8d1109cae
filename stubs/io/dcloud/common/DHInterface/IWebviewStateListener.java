// Stand-in for the DCloud runtime (a host program that can't be had): only the members this app calls.
package io.dcloud.common.DHInterface;

public interface IWebviewStateListener {
    Object onCallBack(int type, Object args);
}
