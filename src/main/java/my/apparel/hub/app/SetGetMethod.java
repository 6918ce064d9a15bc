/*
 * Plain data holder that carries String values between other parts of the app: each field is
 * written through its setter and read back through its getter, with nothing computed, validated or
 * converted in between. Fields start as null and keep whatever value, including null or empty, was
 * last set. The fields are package-private, so classes in the same package can also read or assign
 * them directly, bypassing the accessors. No constructor is declared, so the implicit no-argument
 * one is used and every value is filled in afterwards.
 */
package my.apparel.hub.app;

public  class SetGetMethod {

    /**
     * Every value, whatever it represents, is held as plain text, so a caller that needs a number
     * or a date must parse it itself. Each field on this line, like every field group below, has
     * its own getter and setter pair.
     */
    String AVId,ACname,AcCmp,ACimg,RDDT,RDamt,RDstatus,EarnDt,EarnMno,EarnNAme,EarnAmt;
    /**
     * Each field is independent of the others: setting one never clears or changes another, so an
     * instance may be only partly filled and the rest stay null.
     */
    String BankAcHnm,BankNM,BankBranch,BankIFCS,BankAcNo,BankID;

    /**
     * This getter refers to a field declared further down the class. Java lets method bodies use
     * fields declared anywhere in the class, so fields and accessors can be moved without changing
     * behaviour.
     */
    public String getClgName() {
        return ClgName;
    }

    public void setClgName(String clgName) {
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

    String ClgName,CourceNm,Marks,PsYear;

    String otherAct;

    public String getOtherAct() {
        return otherAct;
    }

    public void setOtherAct(String otherAct) {
        // The parameter has the same name as the field, so this. is needed to reach the field.
        // Without it the parameter would be assigned to itself and the field would stay unchanged.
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

    /**
     * Fields here are declared next to the accessors that use them rather than at the top of the
     * class; where they are declared has no effect on behaviour.
     */
    String LocName,LocID,EduID,ExpID,OtherID;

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

    String ConnType,ConnName,ConnId;
    String OrderMId,OrderMDate,OrderMStatus,Connadrs,conemail,ConnMno;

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

    String ReadWrite,LangID,LangName ;

    public String getACname() {
        return ACname;
    }

    public void setACname(String ACname) {
        // Same shadowing as in setOtherAct. The setters for ACname, ACimg, AVId, RDamt, RDDT,
        // RDstatus and conemail all depend on this. because their parameter repeats the field name
        // exactly.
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
