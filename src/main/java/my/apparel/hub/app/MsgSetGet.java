/*
 * Holds the fields of one message as plain getters and setters, with no validation or other logic.
 * Each getter returns exactly what the matching setter last stored, so every holder of the same
 * instance sees the others' changes. The class has only the implicit no-argument constructor, so
 * callers set what they need after creating it.
 */
package my.apparel.hub.app;

public class MsgSetGet {
    /**
     * These String fields start as null, so a getter called before its setter returns null.
     */
    String MsgCount,msgdate,senderID,SenderName,picimg,msgfrom, Msg,Audiourl,Videourl,imgurl;
    /**
     * These int fields start at 0, so a getter called before its setter returns 0 rather than
     * failing.
     */
    int hideMy,HideHer,MSGVisble,ImageVisible;
    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getSenderName() {
        return SenderName;
    }

    public void setSenderName(String senderName) {
        SenderName = senderName;
    }

    public String getAudiourl() {
        return Audiourl;
    }

    public void setAudiourl(String audiourl) {
        Audiourl = audiourl;
    }

    public String getVideourl() {
        return Videourl;
    }

    public void setVideourl(String videourl) {
        Videourl = videourl;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getMsgfrom() {
        return msgfrom;
    }

    public void setMsgfrom(String msgfrom) {
        this.msgfrom = msgfrom;
    }

    public String getSenderID() {
        return senderID;
    }

    public void setSenderID(String senderID) {
        this.senderID = senderID;
    }

    public String getPicimg() {
        return picimg;
    }

    public void setPicimg(String picimg) {
        this.picimg = picimg;
    }

    public String getMsgdate() {
        return msgdate;
    }

    public void setMsgdate(String msgdate) {
        this.msgdate = msgdate;
    }

    public String getMsgCount() {
        return MsgCount;
    }

    public void setMsgCount(String msgCount) {
        MsgCount = msgCount;
    }

    public int getHideMy() {
        return hideMy;
    }

    public void setHideMy(int hideMy) {
        this.hideMy = hideMy;
    }

    public int getHideHer() {
        return HideHer;
    }

    public void setHideHer(int hideHer) {
        HideHer = hideHer;
    }

    public int getMSGVisble() {
        return MSGVisble;
    }

    public void setMSGVisble(int MSGVisble) {
        this.MSGVisble = MSGVisble;
    }

    public int getImageVisible() {
        return ImageVisible;
    }

    public void setImageVisible(int imageVisible) {
        ImageVisible = imageVisible;
    }
}
