/*
 * Plain holder for franchise, order and company details, with a getter and a setter per field and
 * no logic. Values are stored exactly as given, and strings stay null until set.
 */
package my.apparel.hub.app;

public class setgetfranchise {
	String location,cost;
	String desc,docfile,Catname,Bname;
	/**
	 * These counters stay 0 until set.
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

	/**
	 * Fields are package-private, so code in this package can read them without the accessors.
	 */
	String website;
	/**
	 * Order and cost values are kept as raw strings; nothing here parses or checks them.
	 */
	String ShipId,OrderDate,CostFromTo;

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

	String CompanyName;
	String ConatctNo;
	String Name;
	String TutnOver;
	/**
	 * The company figures are strings too, so any arithmetic must parse them first.
	 */
	String Profit;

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

	/**
	 * NoLikes is a string, separate from the int Like and Unlike counts. Java allows it to be
	 * declared after its accessors.
	 */
	String NoLikes;
}
