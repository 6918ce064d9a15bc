/*
 * Holds values in package-private fields, each with a public getter and setter pair. No method
 * copies, validates, converts or derives anything, so each getter returns exactly the last value
 * set, or the Java default (null, 0, 0.0, false) if it was never set. One instance may carry any
 * subset of the fields, and unset ones stay at those defaults. Because the fields are
 * package-private, code in the same package can read or write them directly and bypass the
 * accessors.
 */
package my.apparel.hub.application;

import android.text.Spanned;

public class SetGetCat {
    /**
     * Every String field starts as null, not "" as the preference getters return. Callers reading
     * an unset field get null and must check before calling methods on it.
     */
    String catnm;
    String catimg;
    String distprodimg;
    String subcatimg;
    String manuname;
    String DistID;
    String Districtnm;
    /**
     * This and the other int fields start at 0, which cannot be told apart from a value explicitly
     * set to 0.
     */
    int back;
    String Subcatnm;
    /**
     * Images are held in two forms: int fields (imgid, mnescatimg, pimage, imgwc, Homeimage) and
     * String fields (catimg, subcatimg, brandimg and others). No getter converts between the two
     * forms.
     */
    int imgid;
    String pincode;
    /**
     * Quantities also differ in type: qnty and orderqnty are Strings that need parsing, while
     * cartqunty and MinQty are ints.
     */
    String qnty;
    int cartqunty;
    String CartID;
    String orderpnm;
    String ordercatnm;
    String orderprice;
    String orderdt;
    String orderqnty;
    String ordercall;
    String orderpimg;
    String orderstatus;
    /**
     * The only field of a framework type; it holds text that may carry markup spans rather than a
     * plain String.
     */
    Spanned replycmt;
    String manuloc;
    String citynm;
    String statewimg;
    String colornm;
    String productID;
    String rplcmtbynm;
    String rplcmttime;
    String CommentID;
    String manuID;
    String manumno;
    String distmno;
    String menscatnm;
    int mnescatimg;
    String productnm;
    String productprice;
    int pimage;
    /**
     * Only this price is numeric; productprice, orderprice and wcprice are Strings that a caller
     * must parse before doing any arithmetic.
     */
    double cartprice;
    String cartpnm;
    String statenm;
    String stateID;
    String cmt;
    String cmtby;
    String cmttime;
    String myfevpin;
    String myfevDistnm;
    String brandimg;
    String brandnm;
    String boughtcount;
    String isemail;
    String ratecmt;
    int ratingsort;
    String ismob;
    String productimages;
    String productcatnm;
    String productfrom;
    String rateby;
    String ratedate;
    int rate;
    String wcprice;
    int imgwc;
    String Profileimg;
    String Homename;
    int Homeimage;
    /**
     * mob and ismob are independent fields, so setting one leaves the other unchanged.
     */
    boolean mob;
    int MinQty;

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
     * Stored as binary floating point, so summing 0.1 and 0.2 here yields 0.30000000000000004;
     * rounding for display is left to the caller.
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

    /**
     * No range check: 0 or a negative count is stored as given.
     */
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
     * The parameter and the field differ only in the case of their first letter. Java names are
     * case-sensitive, so this assigns the field without needing this.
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
     * Only the reference is kept. If a caller passes a SpannableString and later changes its
     * spans, getReplycmt returns the changed text.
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
     * Same case-only split between parameter and field as setCommentID.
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
     * Returns 0 when no rating was set, the same as an explicit rating of 0.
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

    public void setProfileimg(String profileimg) {
        Profileimg = profileimg;
    }

    /**
     * Also 0 until set, so any sort on this value places unset rows together with rows set to 0.
     */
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
     * The boolean getter uses the is prefix, so JavaBeans-style tools see this as a property named
     * mob.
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
     * Returns 0 if never set, so a check such as qty >= getMinQty() passes for any non-negative
     * qty, for example 1 >= 0.
     */
    public int getMinQty() {
        return MinQty;
    }

    /**
     * Same case-only name split as setCommentID: minQty is the parameter and MinQty is the field.
     */
    public void setMinQty(int minQty) {
        MinQty = minQty;
    }
}
