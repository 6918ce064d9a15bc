/*
 * Holds 39 independent String values, each with its own getter and setter pair, and nothing else.
 * No method reads or changes any field other than its own, so values may be set in any order and
 * in any mix, and the object keeps no rule across fields. Amounts, marks, years and dates are all
 * kept as text, so any parsing, checking or arithmetic is left to the code that reads them.
 */
package my.apparel.hub.application;

public class SetGetMethod {
    /**
     * These fields have package access rather than private, so classes in this package can read or
     * write them directly and skip the accessors. None is initialised, so each starts as null, and
     * its getter returns null until the matching setter has run.
     */
    String ACname,AcCmp,ACimg,AVId,EarnAmt,EarnNAme,EarnMno,EarnDt,RDamt,RDDT,RDstatus,LocName,LocID;

    /**
     * Marks and PsYear are stored as text like every other field, so a value such as "78.5" is
     * kept exactly as passed, with no range or format check.
     */
    String BankNM,BankBranch,BankIFCS,BankAcNo,BankAcHnm,BankID,ClgName,CourceNm,Marks,PsYear,EduID,ExpID,OtherID,otherAct;
    /**
     * conemail and otherAct start in lower case, unlike the fields around them. Their accessors
     * still use the usual capitalised form, getConemail and getOtherAct.
     */
    String ConnType,ConnName,ConnId,OrderMId,OrderMDate,OrderMStatus,Connadrs,conemail,ConnMno,LangName,LangID,ReadWrite;

    public String getClgName() {
        return ClgName;
    }

    public void setClgName(String clgName) {
        // Each setter stores the reference exactly as given, so a null or an empty string is kept
        // and later returned unchanged. There is no trimming or validation.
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
        // The parameter has the same name as the field, so the this. prefix is required. A bare
        // otherAct = otherAct would assign the parameter to itself and leave the field null.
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

    public String getOrderMId() {
        return OrderMId;
    }

    public void setOrderMId(String orderMId) {
        OrderMId = orderMId;
    }

    public String getOrderMDate() {
        return OrderMDate;
    }

    public void setOrderMDate(String orderMDate) {
        OrderMDate = orderMDate;
    }

    public String getOrderMStatus() {
        return OrderMStatus;
    }

    public void setOrderMStatus(String orderMStatus) {
        OrderMStatus = orderMStatus;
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
        // The parameter hides the field here as well, so it is the this. prefix that writes the
        // instance value. The same pattern holds for every setter whose parameter keeps the
        // field's exact spelling.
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
        this.AVId = AVId;
    }

    public String getEarnAmt() {
        return EarnAmt;
    }

    public void setEarnAmt(String earnAmt) {
        // EarnAmt is text, so "1200" and "1,200" are both stored as given. A total or comparison
        // needs the caller to parse the value first.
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
        // The this. prefix is needed because the parameter shadows the field. The amount is kept
        // as a String with no numeric check.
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
}
