/*
 * Holds a flat set of String values, each with a getter that returns the stored reference and a
 * setter that replaces it, with no checks, conversion or other behaviour. Every field starts as
 * null, so a getter called before its setter returns null. The fields have package access, so
 * classes in the same package can read and write them directly without going through the
 * accessors.
 */
package my.apparel.hub.application.Manufacture;

/**
 * Every field is independent: setting one never touches another, and one instance can carry values
 * from any of the prefix groups below at the same time.
 */
public class SetGetMethodManu {
    /**
     * Fields prefixed Req; their accessor pairs sit at the end of the class, so declaration order
     * here does not match accessor order.
     */
    String ReqDisc;
    String ReqRnm;
    String ReqRMno;
    String ReqImg;
    String ReqTitle;
    String ReqDate;
    /**
     * Bank-prefixed fields; the accessors keep the field spelling exactly, for example
     * getBankIFCS, so callers must match that case.
     */
    String BankID;
    String BankNM;
    String BankBranch;
    String BankAcHnm;
    String BankAcNo;
    String BankIFCS;

    /**
     * RD- and Earn-prefixed values are all kept as String, so amounts and dates here are stored as
     * text and any parsing or arithmetic happens outside this class.
     */
    String RDamt;
    String RDDT;
    String RDstatus;
    String EarnAmt;
    String EarnNAme;
    String EarnMno;
    String EarnDt;
    /**
     * AV/AC-prefixed fields; their setters use this. because each parameter has exactly the
     * field's name.
     */
    String AVId;
    String ACimg;
    String ACname;
    String AcCmp;
    /**
     * LangName, LangID and ReadWrite are plain Strings; no fixed set of values is enforced for
     * ReadWrite here.
     */
    String LangName;
    String LangID;
    String ReadWrite;

    /**
     * Conn-prefixed fields; conemail starts lower-case, so its accessors are getConemail and
     * setConemail rather than a Conn-prefixed pair.
     */
    String ConnType;
    String ConnName;
    String ConnId;
    String Connadrs;
    String ConnMno;
    String conemail;

    /**
     * The ID fields are Strings, so an ID such as "007" is returned exactly as set, leading zeros
     * included.
     */
    String EduID;
    String ExpID;
    String OtherID;
    String LocID;
    String LocName;

    /**
     * otherAct and conemail are the only fields starting lower-case; all others start upper-case,
     * which decides whether a setter needs this. (see setOtherAct).
     */
    String otherAct;
    String ClgName;
    String CourceNm;
    String Marks;
    /**
     * Marks and PsYear are Strings too, so a value like "85.5" is never checked as a number.
     */
    String PsYear;

    public String getClgName() {
        return ClgName;
    }

    /**
     * The parameter clgName differs from the field ClgName only in case, and Java names are
     * case-sensitive, so the bare assignment reaches the field.
     */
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

    public String getOtherAct() {
        return otherAct;
    }

    /**
     * Here the parameter has the same name as the field, so this. is required; without it the
     * parameter would be assigned to itself and the field would stay unchanged.
     */
    public void setOtherAct(String otherAct) {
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


    public String getReqDate() {
        return ReqDate;
    }

    /**
     * ReqDate is stored as given; no format is parsed or checked, so any text, or null, is
     * accepted.
     */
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
        ReqRMno = reqRMno;
    }
}
