/*
 * Plain holder for one franchise record, with a getter and setter for each field. It has no logic
 * of its own and does not convert or check any value.
 */
package my.apparel.hub.application;

public class setgetfranchise {

	/**
	 * All of these are strings, including the cost, turnover and profit figures and NoLikes. Until
	 * a setter runs, each one is null.
	 */
	String desc,docfile,Catname,CompanyName,Bname,CostFromTo,OrderDate,ConatctNo,Name,TutnOver,Profit,website,location,cost,NoLikes,ShipId;
	/**
	 * Integer like and unlike counts that default to 0; they are kept apart from the string
	 * NoLikes and are never derived from it.
	 */
	int Like,Unlike;
	
	public String getCatname() {
		return Catname;
	}
	public void setCatname(String catname) {
		Catname = catname;
	}
	public String getBname() {
		return Bname;
	}
	public void setBname(String bname) {
		Bname = bname;
	}
	public String getShipId() {
		return ShipId;
	}
	public void setShipId(String shipId) {
		ShipId = shipId;
	}
	public String getOrderDate() {
		return OrderDate;
	}
	public void setOrderDate(String orderDate) {
		OrderDate = orderDate;
	}
	public String getCostFromTo() {
		return CostFromTo;
	}
	public void setCostFromTo(String costFromTo) {
		CostFromTo = costFromTo;
	}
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
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public String getConatctNo() {
		return ConatctNo;
	}
	public void setConatctNo(String conatctNo) {
		ConatctNo = conatctNo;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getTutnOver() {
		return TutnOver;
	}
	public void setTutnOver(String tutnOver) {
		TutnOver = tutnOver;
	}
	public String getProfit() {
		return Profit;
	}
	public void setProfit(String profit) {
		Profit = profit;
	}
	public String getNoLikes() {
		return NoLikes;
	}
	public void setNoLikes(String noLikes) {
		NoLikes = noLikes;
	}
	public int getLike() {
		return Like;
	}
	public void setLike(int like) {
		Like = like;
	}
	public int getUnlike() {
		return Unlike;
	}
	public void setUnlike(int unlike) {
		Unlike = unlike;
	}
	
	
}
