/* Stand-in for the Sketch image library: why showing a picture was given up. */
package me.panpf.sketch.request;

public enum CancelCause {
    BE_CANCELLED, ON_DETACHED_FROM_WINDOW
}
