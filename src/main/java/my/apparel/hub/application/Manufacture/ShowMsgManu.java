package my.apparel.hub.application.Manufacture;

import my.apparel.hub.application.ShowMsg;

/**
 * The manufacturer side's name for ShowMsg: MSG(Context, title, message) is inherited.
 */
public class ShowMsgManu extends ShowMsg {
}
