package area;

/** A district of the area picker (AreaLoadTask). */
public class District extends Place {

    public District(String code, String name) {
        super(code, name);
    }
}
