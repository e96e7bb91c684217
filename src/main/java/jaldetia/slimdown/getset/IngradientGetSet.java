/*
 * Plain holder of three strings, ingradiant_name, value and directionname; the setters store
 * exactly what they get, and unset fields read as null.
 */
package jaldetia.slimdown.getset;

public class IngradientGetSet {

    private String ingradiant_name;
    private String value;
    private String directionname;

    public String getIngradiant_name() {
        return ingradiant_name;
    }

    public void setIngradiant_name(String ingradiant_name) {
        this.ingradiant_name = ingradiant_name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDirectionname() {
        return directionname;
    }

    public void setDirectionname(String directionname) {
        this.directionname = directionname;
    }
}
