package naming;

/** Turns a name into another form (such as a file name). */
public interface NameFormatter {
    String format(String name);
}
