/*
 * Mutable holder for one name string, which stays null until set.
 */
package my.apparel.hub.app;

public class SetFilter {
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
