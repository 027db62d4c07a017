/* Stand-in for the Sketch image library: where a shown picture came from. */
package me.panpf.sketch.request;

public enum ImageFrom {
    LOCAL
}
