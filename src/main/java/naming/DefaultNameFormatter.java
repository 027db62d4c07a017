package naming;

/** The name of a saved name card picture: "namecard_" and the person's id, without characters files can't hold. */
public class DefaultNameFormatter implements NameFormatter {
    @Override
    public String format(String name) {
        return "namecard_" + (name == null ? "" : name.replaceAll("[^A-Za-z0-9_-]", "_"));
    }
}
