// Stand-in for the build service's client library (outside code, see README).
package com.sap.tc.cbs.client;

public enum InputMode { OPEN, CLOSED, PRIVILEGED }
