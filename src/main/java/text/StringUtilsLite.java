package text;

/** Small text helpers. */
public final class StringUtilsLite {
    private StringUtilsLite() {
    }

    /** The name with the characters that file systems refuse replaced by "_". */
    public static String toFileName(String name) {
        return name == null ? "" : name.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }
}
