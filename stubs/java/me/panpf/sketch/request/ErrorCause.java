/* Stand-in for the Sketch image library: why a picture could not be shown. */
package me.panpf.sketch.request;

public enum ErrorCause {
    DECODE_FAIL
}
