/*
 * Mutable holder for a single name string, null until setName is called.
 */
package my.apparel.hub.application;

public class SetFilter {
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
