package area;

/** A city of the area picker (AreaLoadTask). */
public class City extends Place {

    public City(String code, String name) {
        super(code, name);
    }
}
