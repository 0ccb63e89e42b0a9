// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: the
// settings of a LocationClient.
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	String coorType = "gcj02";
	int scanSpan;

	/** There is no positioning hardware here, so the mode changes nothing. */
	public void setLocationMode(LocationMode mode) {
	}

	/** "gcj02" or "bd09ll", the coordinate system of the reported fixes. */
	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** The time between fixes in ms; below 1000 only one fix is reported. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
