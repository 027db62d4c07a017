package area;

import java.io.Serializable;

/** A place of the area picker (AreaLoadTask): its code and its name. */
public class Place implements Serializable {
    private final String code;
    private final String name;

    public Place(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
