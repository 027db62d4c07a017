package result;

/** The codes decoded from a picked picture. */
public class CodeResult {
    private final String[] contents;

    public CodeResult(String[] contents) {
        this.contents = contents;
    }

    public String[] getContents() {
        return contents;
    }

    /** Whether the picture held more than one code. */
    public boolean isMultiple() {
        return contents.length > 1;
    }
}
