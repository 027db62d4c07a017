/*
 * Lazily creates one shared holder for a single untyped value that any code in the process can
 * set, read and clear. get and set just call getValue and setValue, and clear stores null.
 */
package app.util;

public class ObjectHolder {
    private static ObjectHolder instance;
    private Object value;

    public static ObjectHolder getInstance() {
        if (instance == null) {
            instance = new ObjectHolder();
        }
        return instance;
    }

    private ObjectHolder() {
    }

    public void clear() {
        this.value = null;
    }

    public Object getValue() {
        return this.value;
    }

    public void setValue(Object obj) {
        this.value = obj;
    }

    public Object get() {
        return getValue();
    }

    public void set(Object obj) {
        setValue(obj);
    }
}
