package area;

/** A province of the area picker (AreaLoadTask). */
public class Province extends Place {

    public Province(String code, String name) {
        super(code, name);
    }
}
