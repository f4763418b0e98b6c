package com.valronex.android.http;

/**
 * The reply type of HttpNewInterface.ok; nothing sends or reads one yet.
 */
public class HttpNewBean {
}
