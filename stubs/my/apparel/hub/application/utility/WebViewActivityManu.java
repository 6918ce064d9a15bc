/*
 * Stand-in for the card-payment gateway page as opened by the manufacturer screens
 * (Manufacture.AddDistshipManu, AddFranchiseManu, RegistrationManu). Same extras and same answer as
 * WebViewActivity, including its test-only switch WebViewActivity.paid.
 */
package my.apparel.hub.application.utility;

public class WebViewActivityManu extends WebViewActivity {
}
