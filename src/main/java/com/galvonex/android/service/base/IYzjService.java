package com.galvonex.android.service.base;

/**
 * A service that the ServiceLocator hands out by name.
 */
public interface IYzjService {
}
