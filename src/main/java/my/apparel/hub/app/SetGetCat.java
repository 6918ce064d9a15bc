/*
 * Mutable record that groups unrelated catalogue, cart, order, comment, rating, brand,
 * manufacturer and location values in one object. A caller fills only the fields a given use needs
 * through plain setters and reads them back through getters. Nothing is validated or converted:
 * values come back exactly as set. Any field that was never set keeps the Java default of null, 0,
 * 0.0 or false.
 */
package my.apparel.hub.app;

import android.text.Spanned;

/**
 * No equals or hashCode override is declared, so instances compare by identity in lists and sets
 * even when every field matches.
 */
public class SetGetCat {

    /**
     * Int fields hold whatever numbers callers supply. A getter on one that was never set returns
     * 0, which cannot be told apart from a stored 0.
     */
    int imgid;
    int pimage, back;
    int imgwc;
    int mnescatimg,rate, ratingsort;
    /**
     * Most values, including prices, quantities and identifiers, are strings exactly as supplied,
     * so any arithmetic or numeric sorting on them needs parsing by the caller. Unset ones are
     * null, not "".
     */
    String wcprice, statewimg, statenm, stateID, myfevDistnm, myfevpin, cartpnm, menscatnm,pincode, qnty,ordercall,orderstatus;
    String productnm,productprice, catimg, catnm,productID, productcatnm, productfrom, manuID, Districtnm, manumno, brandnm,
            brandimg, manuname, manuloc, citynm, distmno, DistID, distprodimg, colornm, productimages,rateby,subcatimg,Subcatnm,
            Profileimg, boughtcount,ratecmt,ratedate,ismob,isemail,Homename,CartID,ordercatnm,orderdt,orderqnty,orderpimg,orderpnm,orderprice;

    String cmtby, cmt, cmttime, CommentID, rplcmtbynm, rplcmttime;
    /**
     * Reply text is kept as android.text.Spanned, so styling spans survive and the value can go
     * straight into a TextView. It is not a String and needs toString() for plain-text use.
     */
    Spanned replycmt;

    /**
     * The cart price is the only double, while productprice, wcprice and orderprice are strings.
     * The forms are never synced, so setting one leaves the others unchanged.
     */
    double cartprice;
    /**
     * Quantities exist in several independent forms: cartqunty and MinQty as ints, qnty and
     * orderqnty as strings. None is derived from another.
     */
    int cartqunty,Homeimage,MinQty;
    /**
     * mob is a boolean separate from the ismob string. setMob and setIsmob write different fields,
     * and neither updates the other.
     */
    boolean mob;
    public String getCatnm() {
        return catnm;
    }

    public void setCatnm(String catnm) {
        this.catnm = catnm;
    }

    public String getCatimg() {
        return catimg;
    }

    public void setCatimg(String catimg) {
        this.catimg = catimg;
    }

    public int getImgid() {
        return imgid;
    }

    public void setImgid(int imgid) {
        this.imgid = imgid;
    }

    public String getWcprice() {
        return wcprice;
    }

    public void setWcprice(String wcprice) {
        this.wcprice = wcprice;
    }

    public int getImgwc() {
        return imgwc;
    }

    public void setImgwc(int imgwc) {
        this.imgwc = imgwc;
    }

     public String getMenscatnm() {
        return menscatnm;
    }

    public void setMenscatnm(String menscatnm) {
        this.menscatnm = menscatnm;
    }

    public int getMnescatimg() {
        return mnescatimg;
    }

    public void setMnescatimg(int mnescatimg) {
        this.mnescatimg = mnescatimg;
    }

    public String getProductnm() {
        return productnm;
    }

    public void setProductnm(String productnm) {
        this.productnm = productnm;
    }

    public String getProductprice() {
        return productprice;
    }

    public void setProductprice(String productprice) {
        this.productprice = productprice;
    }

    public int getPimage() {
        return pimage;
    }

    public void setPimage(int pimage) {
        this.pimage = pimage;
    }

    public double getCartprice() {
        return cartprice;
    }

    /**
     * Stored as binary floating point, so a price such as 19.99 is not exact, and sums of many
     * cart lines can show tiny rounding differences unless they are formatted for display.
     */
    public void setCartprice(double cartprice) {
        this.cartprice = cartprice;
    }

    public String getCartpnm() {
        return cartpnm;
    }

    public void setCartpnm(String cartpnm) {
        this.cartpnm = cartpnm;
    }

    public int getCartqunty() {
        return cartqunty;
    }

    public void setCartqunty(int cartqunty) {
        this.cartqunty = cartqunty;
    }

    public String getStatenm() {
        return statenm;
    }

    public void setStatenm(String statenm) {
        this.statenm = statenm;
    }

    public String getStatewimg() {
        return statewimg;
    }

    public void setStatewimg(String statewimg) {
        this.statewimg = statewimg;
    }

    public String getStateID() {
        return stateID;
    }

    public void setStateID(String stateID) {
        this.stateID = stateID;
    }

    public String getMyfevpin() {
        return myfevpin;
    }

    public void setMyfevpin(String myfevpin) {
        this.myfevpin = myfevpin;
    }

    public String getMyfevDistnm() {
        return myfevDistnm;
    }

    public void setMyfevDistnm(String myfevDistnm) {
        this.myfevDistnm = myfevDistnm;
    }

    public String getCmtby() {
        return cmtby;
    }

    public void setCmtby(String cmtby) {
        this.cmtby = cmtby;
    }

    public String getCmt() {
        return cmt;
    }

    public void setCmt(String cmt) {
        this.cmt = cmt;
    }

    public String getCmttime() {
        return cmttime;
    }

    public void setCmttime(String cmttime) {
        this.cmttime = cmttime;
    }

    public String getCommentID() {
        return CommentID;
    }

    /**
     * The parameter differs from the field only in case, so the unqualified assignment writes the
     * field. Renaming the parameter to match the field would turn this into a self-assignment that
     * leaves the field unchanged.
     */
    public void setCommentID(String commentID) {
        CommentID = commentID;
    }

    public String getRplcmtbynm() {
        return rplcmtbynm;
    }

    public void setRplcmtbynm(String rplcmtbynm) {
        this.rplcmtbynm = rplcmtbynm;
    }

    public String getRplcmttime() {
        return rplcmttime;
    }

    public void setRplcmttime(String rplcmttime) {
        this.rplcmttime = rplcmttime;
    }
    public Spanned getReplycmt() {
        return replycmt;
    }

    /**
     * Stores the reference as given, so if a mutable Spannable is passed in and later changed,
     * getReplycmt returns the changed text.
     */
    public void setReplycmt(Spanned replycmt) {
        this.replycmt = replycmt;
    }

    public String getBrandnm() {
        return brandnm;
    }

    public void setBrandnm(String brandnm) {
        this.brandnm = brandnm;
    }

    public String getBrandimg() {
        return brandimg;
    }

    public void setBrandimg(String brandimg) {
        this.brandimg = brandimg;
    }

    public String getManuname() {
        return manuname;
    }

    public void setManuname(String manuname) {
        this.manuname = manuname;
    }

    public String getManuloc() {
        return manuloc;
    }

    public void setManuloc(String manuloc) {
        this.manuloc = manuloc;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getCitynm() {
        return citynm;
    }

    public void setCitynm(String citynm) {
        this.citynm = citynm;
    }

    public String getDistmno() {
        return distmno;
    }

    public void setDistmno(String distmno) {
        this.distmno = distmno;
    }

    public String getDistID() {
        return DistID;
    }

    /**
     * The parameter name differs in case from DistID, as in setCommentID, so the bare name here is
     * the field.
     */
    public void setDistID(String distID) {
        DistID = distID;
    }

    public String getDistprodimg() {
        return distprodimg;
    }

    public void setDistprodimg(String distprodimg) {
        this.distprodimg = distprodimg;
    }

    public String getColornm() {
        return colornm;
    }

    public void setColornm(String colornm) {
        this.colornm = colornm;
    }

    public String getProductimages() {
        return productimages;
    }

    public void setProductimages(String productimages) {
        this.productimages = productimages;
    }

    public String getProductcatnm() {
        return productcatnm;
    }

    public void setProductcatnm(String productcatnm) {
        this.productcatnm = productcatnm;
    }

    public String getDistrictnm() {
        return Districtnm;
    }

    /**
     * The lowercase parameter keeps Districtnm unshadowed, so this assignment writes the field.
     */
    public void setDistrictnm(String districtnm) {
        Districtnm = districtnm;
    }

    public String getManumno() {
        return manumno;
    }

    public void setManumno(String manumno) {
        this.manumno = manumno;
    }

    public String getManuID() {
        return manuID;
    }

    public void setManuID(String manuID) {
        this.manuID = manuID;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getSubcatnm() {
        return Subcatnm;
    }

    /**
     * The same case rule applies here: Subcatnm is the field and subcatnm is the argument.
     */
    public void setSubcatnm(String subcatnm) {
        Subcatnm = subcatnm;
    }

    public String getSubcatimg() {
        return subcatimg;
    }

    public void setSubcatimg(String subcatimg) {
        this.subcatimg = subcatimg;
    }

    public String getProductfrom() {
        return productfrom;
    }

    public void setProductfrom(String productfrom) {
        this.productfrom = productfrom;
    }

    public String getRateby() {
        return rateby;
    }

    public void setRateby(String rateby) {
        this.rateby = rateby;
    }

    public String getRatedate() {
        return ratedate;
    }

    public void setRatedate(String ratedate) {
        this.ratedate = ratedate;
    }

    /**
     * rate and ratingsort are separate ints. Setting a rating does not fill the sort value, so
     * code that orders by ratingsort has to set that field as well.
     */
    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getQnty() {
        return qnty;
    }

    public void setQnty(String qnty) {
        this.qnty = qnty;
    }

    public String getCartID() {
        return CartID;
    }

    /**
     * CartID is written through the bare field name because the parameter is lowercase.
     */
    public void setCartID(String cartID) {
        CartID = cartID;
    }

    public String getOrderpnm() {
        return orderpnm;
    }

    public void setOrderpnm(String orderpnm) {
        this.orderpnm = orderpnm;
    }

    public String getOrdercatnm() {
        return ordercatnm;
    }

    public void setOrdercatnm(String ordercatnm) {
        this.ordercatnm = ordercatnm;
    }

    public String getOrderprice() {
        return orderprice;
    }

    public void setOrderprice(String orderprice) {
        this.orderprice = orderprice;
    }

    public String getOrderdt() {
        return orderdt;
    }

    public void setOrderdt(String orderdt) {
        this.orderdt = orderdt;
    }

    public String getOrderqnty() {
        return orderqnty;
    }

    public void setOrderqnty(String orderqnty) {
        this.orderqnty = orderqnty;
    }

    public String getOrdercall() {
        return ordercall;
    }

    public void setOrdercall(String ordercall) {
        this.ordercall = ordercall;
    }

    public String getOrderpimg() {
        return orderpimg;
    }

    public void setOrderpimg(String orderpimg) {
        this.orderpimg = orderpimg;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getProfileimg() {
        return Profileimg;
    }

    /**
     * The case difference between profileimg and Profileimg is what makes this assignment reach
     * the field.
     */
    public void setProfileimg(String profileimg) {
        Profileimg = profileimg;
    }

    public int getRatingsort() {
        return ratingsort;
    }

    public void setRatingsort(int ratingsort) {
        this.ratingsort = ratingsort;
    }

    public String getBoughtcount() {
        return boughtcount;
    }

    public void setBoughtcount(String boughtcount) {
        this.boughtcount = boughtcount;
    }

    public String getRatecmt() {
        return ratecmt;
    }

    public void setRatecmt(String ratecmt) {
        this.ratecmt = ratecmt;
    }

    public String getIsemail() {
        return isemail;
    }

    public void setIsemail(String isemail) {
        this.isemail = isemail;
    }

    public String getIsmob() {
        return ismob;
    }

    public void setIsmob(String ismob) {
        this.ismob = ismob;
    }

    public String getHomename() {
        return Homename;
    }

    public void setHomename(String homename) {
        Homename = homename;
    }

    public int getHomeimage() {
        return Homeimage;
    }

    public void setHomeimage(int homeimage) {
        Homeimage = homeimage;
    }

    /**
     * The is prefix marks this as a boolean bean property, so bean-style mappers see a property
     * called mob, distinct from the string property ismob.
     */
    public boolean isMob() {
        return mob;
    }

    public void setMob(boolean mob) {
        this.mob = mob;
    }

    public int getBack() {
        return back;
    }

    public void setBack(int back) {
        this.back = back;
    }

    /**
     * Returns 0 when never set, the same value as an explicit minimum of 0.
     */
    public int getMinQty() {
        return MinQty;
    }

    /**
     * MinQty is the field and minQty is the argument, so this writes the field as in the other
     * case-differing setters.
     */
    public void setMinQty(int minQty) {
        MinQty = minQty;
    }
}
