/*
 * Holds one image URL string behind a plain getter and setter.
 */
package my.apparel.hub.application;

class CustomImage {
    String Url;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) { Url = url;
    }
}
