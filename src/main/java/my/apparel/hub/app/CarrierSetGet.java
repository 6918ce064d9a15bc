/*
 * Holds nine string fields for one record, each with a plain getter and setter and no checks, so
 * any field never set reads as null.
 */
package my.apparel.hub.app;

public class CarrierSetGet {
    /**
     * Fields are package-private, so other classes in this package can read and write them without
     * the accessors.
     */
    String Name,Headline,Address,Education,img,State,TotalExp,CID, city;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getHeadline() {
        return Headline;
    }

    public void setHeadline(String headline) {
        Headline = headline;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getEducation() {
        return Education;
    }

    public void setEducation(String education) {
        Education = education;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getTotalExp() {
        return TotalExp;
    }

    public void setTotalExp(String totalExp) {
        TotalExp = totalExp;
    }

    public String getCID() {
        return CID;
    }

    public void setCID(String CID) {
        this.CID = CID;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
