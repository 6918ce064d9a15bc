/*
 * Holds the name of the app's C2D_MESSAGE permission as a constant.
 */
package my.apparel.hub.app;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "my.apparel.hub.app.permission.C2D_MESSAGE";
  }
}
