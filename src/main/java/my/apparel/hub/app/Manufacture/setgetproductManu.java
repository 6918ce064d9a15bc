/*
 * Holds values of several kinds of record as package-private String, int and boolean fields, each
 * with a getter and a setter. No validation, conversion or copying happens: setters store the
 * argument as given and getters return it unchanged. Values such as proprice, RegAmount or Months
 * are kept as Strings, so any arithmetic needs parsing by the caller. No constructor is declared,
 * so a new instance starts with every String null, every int 0 and the boolean false.
 */
package my.apparel.hub.app.Manufacture;

public class setgetproductManu {

    /**
     * All text fields; each reads null until its setter is called.
     */
    String pname,bname,catname,subcatnm,imgnm,pimg,ProductId,proprice,promoq,prosuplly,Homename,Ordercadrs,Orderqnty,Ordermno,Ordercnm,Orderpnm,orderstatus,orderDate;
    String custnm,custmno,custemail,cudtDisc,custCity,desc,docfile,website,RetailID,RetailMno,RetailState,RetailDist,RetailCity,RetailImg,RetailName,banID,banexdt,banimg,Notytitle,Notydate,NotyType,location,
            cost,shipId,ImgPath,MonthCharges,Months,RegplanName,RegPoint,RegAmount,Profit,TurnOver,ordercolor,ProductCode,colorname,colorcode,ADVCOLOR,REmainDays,MRPprice;
    /**
     * Primitive ints default to 0 and can never be null, so 0 cannot be told apart from a value
     * never set.
     */
    int ISRENEW,ISCHANGE,pimage,brandimg,homeimage,AcceptVisible,OutVisible;
    /**
     * Defaults to false until setIsloc is called.
     */
    boolean isloc;

/**
 * Returns null if setPname was never called.
 */
public String getPname() {
        return pname;
        }

/**
 * Stores the reference as passed; null and "" are accepted alike.
 */
public void setPname(String pname) {
        this.pname = pname;
        }

public String getBname() {
        return bname;
        }

public void setBname(String bname) {
        this.bname = bname;
        }

public String getCatname() {
        return catname;
        }

public void setCatname(String catname) {
        this.catname = catname;
        }

/**
 * pimage is an int, separate from the String field pimg; it reads 0 when unset.
 */
public int getPimage() {
        return pimage;
        }

public void setPimage(int pimage) {
        this.pimage = pimage;
        }

    /**
     * Customer-prefixed accessors follow the same pattern: no checks, null when unset.
     */
    public String getCustnm() {
        return custnm;
    }

    public void setCustnm(String custnm) {
        this.custnm = custnm;
    }

    public String getCustmno() {
        return custmno;
    }

    public void setCustmno(String custmno) {
        this.custmno = custmno;
    }

    public String getCustemail() {
        return custemail;
    }

    public void setCustemail(String custemail) {
        this.custemail = custemail;
    }

    public String getCudtDisc() {
        return cudtDisc;
    }

    public void setCudtDisc(String cudtDisc) {
        this.cudtDisc = cudtDisc;
    }

    public String getCustCity() {
        return custCity;
    }

    public void setCustCity(String custCity) {
        this.custCity = custCity;
    }

    /**
     * brandimg is an int like pimage and reads 0 when unset.
     */
    public int getBrandimg() {
        return brandimg;
    }

    public void setBrandimg(int brandimg) {
        this.brandimg = brandimg;
    }

    /**
     * colorname and colorcode are independent fields; setting one never changes the other.
     */
    public String getColorname() {
        return colorname;
    }

    public void setColorname(String colorname) {
        this.colorname = colorname;
    }

    public String getColorcode() {
        return colorcode;
    }

    public void setColorcode(String colorcode) {
        this.colorcode = colorcode;
    }

    /**
     * imgnm is a String unrelated to the int image fields above.
     */
    public String getImgnm() {
        return imgnm;
    }

    public void setImgnm(String imgnm) {
        this.imgnm = imgnm;
    }

    public String getSubcatnm() {
        return subcatnm;
    }

    public void setSubcatnm(String subcatnm) {
        this.subcatnm = subcatnm;
    }

    public String getPimg() {
        return pimg;
    }

    public void setPimg(String pimg) {
        this.pimg = pimg;
    }

    /**
     * Returns whatever setProductId last stored, or null.
     */
    public String getProductId() {
        return ProductId;
    }

    /**
     * The parameter differs from the field only in its first letter's case, so the bare assignment
     * reaches the field without this. Setters for the other capitalised fields rely on the same
     * difference.
     */
    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getProprice() {
        return proprice;
    }

    public void setProprice(String proprice) {
        this.proprice = proprice;
    }

    public String getPromoq() {
        return promoq;
    }

    public void setPromoq(String promoq) {
        this.promoq = promoq;
    }

    public String getProsuplly() {
        return prosuplly;
    }

    public void setProsuplly(String prosuplly) {
        this.prosuplly = prosuplly;
    }

    /**
     * homeimage is an int like pimage and reads 0 when unset.
     */
    public int getHomeimage() {
        return homeimage;
    }

    public void setHomeimage(int homeimage) {
        this.homeimage = homeimage;
    }

    /**
     * Homename starts with a capital letter, so setHomename assigns it without this.
     */
    public String getHomename() {
        return Homename;
    }

    public void setHomename(String homename) {
        Homename = homename;
    }

    public String getOrdercadrs() {
        return Ordercadrs;
    }

    public void setOrdercadrs(String ordercadrs) {
        Ordercadrs = ordercadrs;
    }

    /**
     * Orderqnty is a String, so a quantity stays unparsed here.
     */
    public String getOrderqnty() {
        return Orderqnty;
    }

    public void setOrderqnty(String orderqnty) {
        Orderqnty = orderqnty;
    }

    public String getOrdermno() {
        return Ordermno;
    }

    public void setOrdermno(String ordermno) {
        Ordermno = ordermno;
    }

    public String getOrdercnm() {
        return Ordercnm;
    }

    public void setOrdercnm(String ordercnm) {
        Ordercnm = ordercnm;
    }

    public String getOrderpnm() {
        return Orderpnm;
    }

    public void setOrderpnm(String orderpnm) {
        Orderpnm = orderpnm;
    }

    /**
     * orderstatus is stored as given, and nothing here limits it to fixed values.
     */
    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    /**
     * orderDate is a String with no date parsing or format check.
     */
    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getBanimg() {
        return banimg;
    }

    public void setBanimg(String banimg) {
        this.banimg = banimg;
    }

    /**
     * banexdt is likewise a plain String, compared or parsed only by callers.
     */
    public String getBanexdt() {
        return banexdt;
    }

    public void setBanexdt(String banexdt) {
        this.banexdt = banexdt;
    }

    public String getBanID() {
        return banID;
    }

    public void setBanID(String banID) {
        this.banID = banID;
    }

    public String getRetailImg() {
        return RetailImg;
    }

    public void setRetailImg(String retailImg) {
        RetailImg = retailImg;
    }

    public String getRetailName() {
        return RetailName;
    }

    public void setRetailName(String retailName) {
        RetailName = retailName;
    }

    /**
     * The Retail* fields are all Strings with no link between them.
     */
    public String getRetailCity() {
        return RetailCity;
    }

    public void setRetailCity(String retailCity) {
        RetailCity = retailCity;
    }

    public String getRetailState() {
        return RetailState;
    }

    public void setRetailState(String retailState) {
        RetailState = retailState;
    }

    public String getRetailDist() {
        return RetailDist;
    }

    public void setRetailDist(String retailDist) {
        RetailDist = retailDist;
    }

    public String getRetailMno() {
        return RetailMno;
    }

    public void setRetailMno(String retailMno) {
        RetailMno = retailMno;
    }

    public String getRetailID() {
        return RetailID;
    }

    public void setRetailID(String retailID) {
        RetailID = retailID;
    }


    /**
     * website is stored as given; nothing here checks it is a well-formed address.
     */
    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getDocfile() {
        return docfile;
    }

    public void setDocfile(String docfile) {
        this.docfile = docfile;
    }

    /**
     * location is a String, separate from the boolean isloc.
     */
    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    /**
     * shipId is a String with no uniqueness enforced here.
     */
    public String getShipId() {
        return shipId;
    }

    public void setShipId(String shipId) {
        this.shipId = shipId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * The Noty* fields are Strings; Notydate is not parsed.
     */
    public String getNotytitle() {
        return Notytitle;
    }

    public void setNotytitle(String notytitle) {
        Notytitle = notytitle;
    }

    public String getNotydate() {
        return Notydate;
    }

    public void setNotydate(String notydate) {
        Notydate = notydate;
    }

    public String getNotyType() {
        return NotyType;
    }

    public void setNotyType(String notyType) {
        NotyType = notyType;
    }

    public String getImgPath() {
        return ImgPath;
    }

    public void setImgPath(String imgPath) {
        ImgPath = imgPath;
    }

    /**
     * MonthCharges and Months are independent Strings; nothing here multiplies or checks them.
     */
    public String getMonthCharges() {
        return MonthCharges;
    }

    public void setMonthCharges(String monthCharges) {
        MonthCharges = monthCharges;
    }

    public String getMonths() {
        return Months;
    }

    public void setMonths(String months) {
        Months = months;
    }

    /**
     * The Reg* fields are independent Strings stored as passed.
     */
    public String getRegplanName() {
        return RegplanName;
    }

    public void setRegplanName(String regplanName) {
        RegplanName = regplanName;
    }

    public String getRegPoint() {
        return RegPoint;
    }

    public void setRegPoint(String regPoint) {
        RegPoint = regPoint;
    }

    public String getRegAmount() {
        return RegAmount;
    }

    public void setRegAmount(String regAmount) {
        RegAmount = regAmount;
    }

    /**
     * Follows the is-prefix form for booleans but keeps the field name, so it reads isloc() rather
     * than getIsloc().
     */
    public boolean isloc() {
        return isloc;
    }

    public void setIsloc(boolean isloc) {
        this.isloc = isloc;
    }

    /**
     * Profit and TurnOver are Strings and are not computed from any other field.
     */
    public String getProfit() {
        return Profit;
    }

    public void setProfit(String profit) {
        Profit = profit;
    }

    public String getTurnOver() {
        return TurnOver;
    }

    public void setTurnOver(String turnOver) {
        TurnOver = turnOver;
    }

    /**
     * AcceptVisible and OutVisible are plain ints, not limited here to particular values.
     */
    public int getAcceptVisible() {
        return AcceptVisible;
    }

    public void setAcceptVisible(int acceptVisible) {
        AcceptVisible = acceptVisible;
    }

    public int getOutVisible() {
        return OutVisible;
    }

    public void setOutVisible(int outVisible) {
        OutVisible = outVisible;
    }

    /**
     * ordercolor is separate from colorname and colorcode.
     */
    public String getOrdercolor() {
        return ordercolor;
    }

    public void setOrdercolor(String ordercolor) {
        this.ordercolor = ordercolor;
    }

    /**
     * ProductCode is a separate field from ProductId.
     */
    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String productCode) {
        ProductCode = productCode;
    }

    /**
     * ISRENEW and ISCHANGE are ints defaulting to 0.
     */
    public int getISRENEW() {
        return ISRENEW;
    }

    /**
     * The parameter has the field's exact name, so this. is required. Without it the assignment
     * would set the parameter to itself and leave the field unchanged.
     */
    public void setISRENEW(int ISRENEW) {
        this.ISRENEW = ISRENEW;
    }

    public int getISCHANGE() {
        return ISCHANGE;
    }

    public void setISCHANGE(int ISCHANGE) {
        this.ISCHANGE = ISCHANGE;
    }

    public String getADVCOLOR() {
        return ADVCOLOR;
    }

    /**
     * Same shadowing as setISRENEW: this. is what stores the value in the field.
     */
    public void setADVCOLOR(String ADVCOLOR) {
        this.ADVCOLOR = ADVCOLOR;
    }

    public String getREmainDays() {
        return REmainDays;
    }

    /**
     * Same shadowing again; REmainDays is a String, so a count of days stays unparsed.
     */
    public void setREmainDays(String REmainDays) {
        this.REmainDays = REmainDays;
    }

    public String getMRPprice() {
        return MRPprice;
    }

    /**
     * MRPprice is also a String stored as given, and this. resolves the shadowing.
     */
    public void setMRPprice(String MRPprice) {
        this.MRPprice = MRPprice;
    }
}
