/*
 * Holds the package-scoped C2D_MESSAGE permission name as a string constant.
 */
package my.apparel.hub.application;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "my.apparel.hub.application.permission.C2D_MESSAGE";
    }
}
