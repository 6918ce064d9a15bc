/*
 * Holds one record's worth of string values for several unrelated sections: account, education,
 * location, contact connections, languages, earnings, RD entries, bank details and requests. Each
 * value is read and written through a plain getter and setter pair. No setter checks, trims or
 * converts its argument, so whatever string is passed, including null, is returned unchanged by
 * the matching getter. No constructor assigns the fields, so every field starts as null and a
 * getter called before its setter returns null.
 */
package my.apparel.hub.app.Manufacture;

public class SetGetMethodManu {
    /**
     * Fields have package access, so classes in the same package can read or assign them directly
     * and skip the setters. Even Marks, EarnAmt and RDamt are Strings, so any parsing into numbers
     * is left to the caller.
     */
    String AcCmp,ACname,ACimg,AVId;
    String ClgName,CourceNm,Marks,PsYear;
    String otherAct;
    /**
     * Nothing here links LocID, EduID, ExpID or OtherID to the other fields, so keeping them
     * consistent is up to the code that fills this object.
     */
    String LocName,LocID,EduID,ExpID,OtherID;
    String ConnType,ConnName,ConnId,Connadrs,conemail,ConnMno;
    String LangName,LangID,ReadWrite;
    String EarnAmt, EarnNAme, EarnMno, EarnDt;
    String RDamt,RDDT,RDstatus;
    /**
     * The bank fields are independent of each other: setting BankID neither fills nor clears the
     * other bank values.
     */
    String BankNM,BankBranch,BankIFCS,BankAcNo,BankAcHnm,BankID;
    String ReqDate,ReqTitle,ReqImg,ReqDisc,ReqRnm,ReqRMno;

    public String getClgName() {
        return ClgName;
    }

    public void setClgName(String clgName) {
        // The parameter differs from the field only by its lower-case first letter, so the two
        // names are distinct in Java and the assignment needs no this. prefix.
        ClgName = clgName;
    }

    public String getCourceNm() {
        return CourceNm;
    }

    public void setCourceNm(String courceNm) {
        CourceNm = courceNm;
    }

    public String getMarks() {
        return Marks;
    }

    public void setMarks(String marks) {
        Marks = marks;
    }

    public String getPsYear() {
        return PsYear;
    }

    public void setPsYear(String psYear) {
        PsYear = psYear;
    }

    public String getOtherAct() {
        return otherAct;
    }

    public void setOtherAct(String otherAct) {
        // The parameter has the same name as the field, so this. is required. A bare otherAct =
        // otherAct would assign the parameter to itself and leave the field null.
        this.otherAct = otherAct;
    }

    public String getLocName() {
        return LocName;
    }

    public void setLocName(String locName) {
        LocName = locName;
    }

    public String getLocID() {
        return LocID;
    }

    public void setLocID(String locID) {
        LocID = locID;
    }

    public String getEduID() {
        return EduID;
    }

    public void setEduID(String eduID) {
        EduID = eduID;
    }

    public String getExpID() {
        return ExpID;
    }

    public void setExpID(String expID) {
        ExpID = expID;
    }

    public String getOtherID() {
        return OtherID;
    }

    public void setOtherID(String otherID) {
        OtherID = otherID;
    }

    public String getConnType() {
        return ConnType;
    }

    public void setConnType(String connType) {
        ConnType = connType;
    }

    public String getConnName() {
        return ConnName;
    }

    public void setConnName(String connName) {
        ConnName = connName;
    }

    public String getConnId() {
        return ConnId;
    }

    public void setConnId(String connId) {
        ConnId = connId;
    }

    public String getConnadrs() {
        return Connadrs;
    }

    public void setConnadrs(String connadrs) {
        Connadrs = connadrs;
    }

    public String getConemail() {
        return conemail;
    }

    public void setConemail(String conemail) {
        // This has the same shadowing as setOtherAct: without this., the conemail field would
        // never be set.
        this.conemail = conemail;
    }

    public String getConnMno() {
        return ConnMno;
    }

    public void setConnMno(String connMno) {
        ConnMno = connMno;
    }

    public String getLangName() {
        return LangName;
    }

    public void setLangName(String langName) {
        LangName = langName;
    }

    public String getLangID() {
        return LangID;
    }

    public void setLangID(String langID) {
        LangID = langID;
    }

    public String getReadWrite() {
        return ReadWrite;
    }

    public void setReadWrite(String readWrite) {
        ReadWrite = readWrite;
    }

    public String getACname() {
        return ACname;
    }

    public void setACname(String ACname) {
        // The parameter repeats the field's exact spelling, so the this. prefix is what makes the
        // assignment reach the field.
        this.ACname = ACname;
    }

    public String getAcCmp() {
        return AcCmp;
    }

    public void setAcCmp(String acCmp) {
        AcCmp = acCmp;
    }

    public String getACimg() {
        return ACimg;
    }

    public void setACimg(String ACimg) {
        this.ACimg = ACimg;
    }

    public String getAVId() {
        return AVId;
    }

    public void setAVId(String AVId) {
        // As in setACname, this. tells the field apart from the same-named parameter.
        this.AVId = AVId;
    }

    public String getEarnAmt() {
        return EarnAmt;
    }

    public void setEarnAmt(String earnAmt) {
        EarnAmt = earnAmt;
    }

    public String getEarnNAme() {
        return EarnNAme;
    }

    public void setEarnNAme(String earnNAme) {
        EarnNAme = earnNAme;
    }

    public String getEarnMno() {
        return EarnMno;
    }

    public void setEarnMno(String earnMno) {
        EarnMno = earnMno;
    }

    public String getEarnDt() {
        return EarnDt;
    }

    public void setEarnDt(String earnDt) {
        EarnDt = earnDt;
    }

    public String getRDamt() {
        return RDamt;
    }

    public void setRDamt(String RDamt) {
        // The same rule applies to RDamt, RDDT and RDstatus, whose setters all take parameters
        // spelled exactly like their fields.
        this.RDamt = RDamt;
    }

    public String getRDDT() {
        return RDDT;
    }

    public void setRDDT(String RDDT) {
        this.RDDT = RDDT;
    }

    public String getRDstatus() {
        return RDstatus;
    }

    public void setRDstatus(String RDstatus) {
        this.RDstatus = RDstatus;
    }

    public String getBankNM() {
        return BankNM;
    }

    public void setBankNM(String bankNM) {
        BankNM = bankNM;
    }

    public String getBankBranch() {
        return BankBranch;
    }

    public void setBankBranch(String bankBranch) {
        BankBranch = bankBranch;
    }

    public String getBankIFCS() {
        return BankIFCS;
    }

    public void setBankIFCS(String bankIFCS) {
        BankIFCS = bankIFCS;
    }

    public String getBankAcNo() {
        return BankAcNo;
    }

    public void setBankAcNo(String bankAcNo) {
        BankAcNo = bankAcNo;
    }

    public String getBankAcHnm() {
        return BankAcHnm;
    }

    public void setBankAcHnm(String bankAcHnm) {
        BankAcHnm = bankAcHnm;
    }

    public String getBankID() {
        return BankID;
    }

    public void setBankID(String bankID) {
        BankID = bankID;
    }

    public String getReqDate() {
        return ReqDate;
    }

    public void setReqDate(String reqDate) {
        ReqDate = reqDate;
    }

    public String getReqTitle() {
        return ReqTitle;
    }

    public void setReqTitle(String reqTitle) {
        ReqTitle = reqTitle;
    }

    public String getReqImg() {
        return ReqImg;
    }

    public void setReqImg(String reqImg) {
        ReqImg = reqImg;
    }

    public String getReqDisc() {
        return ReqDisc;
    }

    public void setReqDisc(String reqDisc) {
        ReqDisc = reqDisc;
    }

    public String getReqRnm() {
        return ReqRnm;
    }

    public void setReqRnm(String reqRnm) {
        ReqRnm = reqRnm;
    }

    public String getReqRMno() {
        return ReqRMno;
    }

    public void setReqRMno(String reqRMno) {
        // Like every setter here it stores the reference as given, so a later call simply replaces
        // the earlier value.
        ReqRMno = reqRMno;
    }
}
