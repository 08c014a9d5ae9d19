/*
 * Checks whether a host can be reached by running DnsLookupTask, then reports the outcome through
 * CommonFunction's network callback.
 */
package com.dorsatro.gameengine;

public class NetworkChecker {
  private static NetworkChecker instance = null;
  private boolean initialized = false;
  public synchronized static NetworkChecker getInstance() {
    if (instance == null) {
      instance = new NetworkChecker();
    }
    return instance;
  }
  public synchronized void init() {
    if (initialized) return;
    initialized = true;
  }
  public void checkConnection(String host) {
    DnsLookupTask task = new DnsLookupTask();
    String result = null;
    try {
      // get() blocks the caller until the task finishes. Any exception leaves result null, which
      // counts as failure.
      result = task.execute(host).get();
    } catch (Exception e) {
      e.printStackTrace();
    }
    boolean success = result != null;
    if (CommonFunction.getInstance().getNetworkCallback())
      CommonFunction.onNetworkConnection(success, host);
  }
}
