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
}
