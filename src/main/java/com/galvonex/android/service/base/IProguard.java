package com.galvonex.android.service.base;

/**
 * Marks the data classes that the bridge fills from the page's JSON.
 */
public interface IProguard {
}
