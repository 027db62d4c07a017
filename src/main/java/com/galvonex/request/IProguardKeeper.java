package com.galvonex.request;

/**
 * Marks a class whose fields are read and written by name (Gson), so that its names must stay.
 */
public interface IProguardKeeper {
}
