/*
 * Holds a single image address string behind a getter and setter.
 */
package my.apparel.hub.app;

class CustomImage {
    String Url;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
